// Stand-in for TalkingData's game analytics SDK: the account, logged with tag "TalkingData".
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType {ANONYMOUS}

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("setAccount", accountId);
        return new TDGAAccount();
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("setAccountType", type);
    }
}
