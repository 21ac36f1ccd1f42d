// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx): the object the ktx
// extension properties hang on. The real module comes with the Firebase clients, which can't
// run here (Google's servers are unreachable and the project's Firebase config is missing) and
// would clash with the stand-ins in this folder.
package com.google.firebase.ktx

object Firebase
