package es.braratra.elvatec.data.repository.login

import es.braratra.elvatec.data.repository.RepositoryCallback

/**
 * The log ins that go through a repository: WeChat's (the code that the WeChat app gave, and the
 * phone and its SMS code when the server asks for them).
 */
interface ILoginRepository {

    fun requestLoginWeChat(weChatSocialTokenCode: String, phoneNumber: String?, smsCode: String?, callback: RepositoryCallback<Void>)
}
