package com.dalvatra.boom.model

import java.io.Serializable

/**
 * Base of the models: they are stored with writeObject and handed on in bundles, so each one is
 * Serializable.
 */
open class BaseModel : Serializable
