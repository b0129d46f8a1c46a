package es.braratra.elvatec.inditexanalytics.contract;

import es.braratra.elvatec.inditexanalytics.enums.TabInfo;

/**
 * A screen that tells analytics which bottom bar tab it belongs to, so navigation events can name
 * their origin. Kotlin callers read it as the property procedenceInfo.
 */
public interface AnalyticsProcedenceInfo {
    TabInfo getProcedenceInfo();
}
