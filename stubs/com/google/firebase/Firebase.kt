// Stand-in for the Firebase entry point (no registry serves Firebase): the default app, whose
// services are reached through extensions such as Firebase.remoteConfig.
package com.google.firebase

object Firebase
