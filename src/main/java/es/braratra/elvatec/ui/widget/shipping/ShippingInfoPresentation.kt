/*
 * Holds the four preformatted strings one shipping option shows, each empty by default.
 */
package es.braratra.elvatec.ui.widget.shipping

data class ShippingInfoPresentation(val shippingTitle: String = "",
                                    val shippingPrice: String = "",
                                    val shippingOldPrice: String = "",
                                    val shippingDescription: String = "")
