package org.selvelor.kmforchange.network.error

/**
 * Any result is empty
 */
class ResultEmptyException : Exception()
