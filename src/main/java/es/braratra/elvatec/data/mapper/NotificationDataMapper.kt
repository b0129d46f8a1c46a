/*
 * Builds an in-app notification from push extra content field by field; only the three banner
 * fields replace null with an empty string.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.InAppNotificationBO
import es.braratra.elvatec.data.dto.push.NotificationExtraContentDTO

object NotificationDataMapper {
	@JvmStatic
	fun dtoToBo(dto: NotificationExtraContentDTO) = InAppNotificationBO(
		dto.code,
		dto.discountPercentage,
		dto.expirationTime,
		dto.bannerBackgroundColor ?: "",
		dto.bannerTextColor ?: "",
		dto.bannerText ?: "",
		dto.contentIcon,
		dto.contentTitle,
		dto.contentDescription
	)
}
