package com.umeng.analytics;

/** Stand-in for the analytics service's agent: only the scenario type the app names. */
public class MobclickAgent {

    public enum EScenarioType { E_UM_GAME }
}
