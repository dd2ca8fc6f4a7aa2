/*
 * Stand-in for the activation web service's ProofResponse bean (outside code, replacing the
 * generated client's): a response (success and errors come from Response), with plain getters
 * and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ProofResponse extends Response {
}
