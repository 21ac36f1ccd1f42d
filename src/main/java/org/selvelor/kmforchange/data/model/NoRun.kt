/*
 * Memberless singleton, so every reference is the same instance.
 */
package org.selvelor.kmforchange.data.model

object NoRun
