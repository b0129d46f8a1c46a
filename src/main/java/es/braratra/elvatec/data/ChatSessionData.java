package es.braratra.elvatec.data;

import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO;

/**
 * What the chat reads from the session: its server, its work-group configuration and who the user
 * is (the signed-in user, or the name and e-mail given for the chat only).
 */
public interface ChatSessionData {

    String getChatUrlServer();

    WorkGroupConfigurationBO getWorkgroupConfiguration();

    String getUserName();

    String getUserEmail();

    String getTempUserEmail();

    String getTempUserName();
}
