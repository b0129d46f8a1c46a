/*
 * Plain Exception subclass that only carries the message it is given.
 */
package es.braratra.elvatec.exceptions

class ProductDetailWithoutProductException(message: String) : Exception(message)
