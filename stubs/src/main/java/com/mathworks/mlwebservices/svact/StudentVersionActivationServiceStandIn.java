/*
 * Stand-in for the activation web service, a licence server (outside code, not rebuilt): an HTTP
 * server on this machine that answers ping with the message it got and refuses every other
 * operation, with success false and one error. It grants no licence and no account.
 * Start: java -cp <jar> com.mathworks.mlwebservices.svact.StudentVersionActivationServiceStandIn PORT
 */
package com.mathworks.mlwebservices.svact;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Takes the operation from the path, decodes the body with XMLDecoder and writes the answer back
 * as XMLEncoder XML, with the body buffered first so its length can be sent. A body that fails to
 * decode leaves the request null, so ping then returns null. Any operation the switch does not
 * know gets a 404 with no body.
 */
public final class StudentVersionActivationServiceStandIn {
    static final String ERROR_CODE = "STANDIN";
    static final String ERROR_DESCRIPTION = "This stand-in for the activation service grants nothing.";

    private StudentVersionActivationServiceStandIn() {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Activation service stand-in at http://localhost:" + args[0] + "/svact");
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StudentVersionActivationServiceStandIn::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // For /svact/getInfo this gives getInfo. A path ending in a slash gives the empty string,
        // which falls to the default case and so to a 404.
        String operation = path.substring(path.lastIndexOf('/') + 1);
        Object request;
        try (InputStream in = exchange.getRequestBody(); XMLDecoder decoder = new XMLDecoder(in)) {
            request = decoder.readObject();
        } catch (RuntimeException e) {
            request = null;
        }
        Object answer = answer(operation, request);
        if (answer == null && !"ping".equals(operation)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (XMLEncoder encoder = new XMLEncoder(body)) {
            encoder.writeObject(answer);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    /** The answer of the operation: ping's message, or a refusal of that operation's type. */
    private static Object answer(String operation, Object request) {
        Response refusal;
        switch (operation) {
            case "ping":
                return request;
            case "activate":
                ActivateResponse activate = new ActivateResponse();
                activate.setEmailAddressStatus("UNK");
                activate.setLicenseFileType("NONE");
                activate.setLicenseFile(new String[0]);
                refusal = activate;
                break;
            case "getInfo":
                InfoResponse info = new InfoResponse();
                info.setEmailAddressStatus("UNK");
                Info empty = new Info();
                empty.setFirstName("");
                empty.setMiddleName("");
                empty.setLastName("");
                empty.setSchoolName("");
                empty.setFieldOfStudyCode("");
                empty.setSchoolCountryCode("");
                empty.setStudentTypeCode("");
                info.setInfo(empty);
                refusal = info;
                break;
            case "getLists":
                refusal = new ListsResponse();
                break;
            case "register":
                refusal = new RegisterResponse();
                break;
            case "getLocations":
                refusal = new LocationsResponse();
                break;
            case "setProof":
                refusal = new ProofResponse();
                break;
            default:
                return null;
        }
        ListElement error = new ListElement();
        error.setCode(ERROR_CODE);
        error.setDescription(ERROR_DESCRIPTION);
        refusal.setErrors(new ListElement[] {error});
        return refusal;
    }
}
