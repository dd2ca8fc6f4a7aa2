package com.mathworks.activation;

/**
 * Declares no fields or methods, so it carries no state or behaviour of its own.
 */
class AccessLogin$1
{
}
