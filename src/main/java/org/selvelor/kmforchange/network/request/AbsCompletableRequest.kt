/*
 * Base type for requests that report only success or failure, with no result value.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable

abstract class AbsCompletableRequest {

    abstract fun execute(): Completable
}
