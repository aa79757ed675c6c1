// Stand-in for TalkingData's game analytics SDK: missions, logged with tag "TalkingData".
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.log("onBegin", missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.log("onCompleted", missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.log("onFailed", missionId, cause);
    }
}
