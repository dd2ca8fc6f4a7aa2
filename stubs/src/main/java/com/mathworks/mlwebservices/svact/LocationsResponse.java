/*
 * Stand-in for the activation web service's LocationsResponse bean (outside code, replacing the
 * generated client's): a response (success and errors come from Response), with plain getters
 * and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class LocationsResponse extends Response {
    private Location[] locations;

    public Location[] getLocations() {
        return locations;
    }

    public void setLocations(Location[] locations) {
        this.locations = locations;
    }
}
