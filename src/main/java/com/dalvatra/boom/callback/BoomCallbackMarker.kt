/*
 * Declares a member-less interface that types can implement as a marker.
 */
package com.dalvatra.boom.callback

interface BoomCallbackMarker
