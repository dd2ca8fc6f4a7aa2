/*
 * Stand-in for the activation web service's generated client (outside code): each operation
 * POSTs its argument, written by java.beans.XMLEncoder, to <service URL>/<operation> and reads
 * the answer with XMLDecoder. Attachments go with the next call, after the argument, each as its
 * content type and its bytes in Base64.
 */
package com.mathworks.mlwebservices.svact;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;

/**
 * Each operation's bean is POSTed to the service address with the operation name added, as
 * java.beans XML rather than a SOAP envelope, so only a server that reads that XML can answer.
 * Properties set through _setProperty stay and go with every later call. Attachments are cleared
 * after each call, even one that fails.
 */
public class StudentVersionActivationServiceSoapBindingStub {
    private final URL address;
    private int timeout;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final List<DataHandler> attachments = new ArrayList<>();

    StudentVersionActivationServiceSoapBindingStub(URL address) {
        this.address = address;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Sent as a request header with every call. */
    public void _setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** Sent with the next call. */
    public void addAttachment(Object attachment) {
        attachments.add((DataHandler) attachment);
    }

    public String ping(String message) throws RemoteException {
        return (String) call("ping", message);
    }

    public ActivateResponse activate(ActivateRequest request) throws RemoteException {
        return (ActivateResponse) call("activate", request);
    }

    public InfoResponse getInfo(InfoRequest request) throws RemoteException {
        return (InfoResponse) call("getInfo", request);
    }

    public ListsResponse getLists(ListsRequest request) throws RemoteException {
        return (ListsResponse) call("getLists", request);
    }

    public RegisterResponse register(RegisterRequest request) throws RemoteException {
        return (RegisterResponse) call("register", request);
    }

    public LocationsResponse getLocations(LocationsRequest request) throws RemoteException {
        return (LocationsResponse) call("getLocations", request);
    }

    public ProofResponse setProof(ProofRequest request) throws RemoteException {
        return (ProofResponse) call("setProof", request);
    }

    private Object call(String operation, Object argument) throws RemoteException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "/" + operation).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                connection.setRequestProperty(property.getKey(), String.valueOf(property.getValue()));
            }
            try (OutputStream out = connection.getOutputStream(); XMLEncoder encoder = new XMLEncoder(out)) {
                encoder.writeObject(argument);
                for (DataHandler attachment : attachments) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    attachment.writeTo(bytes);
                    encoder.writeObject(attachment.getContentType());
                    encoder.writeObject(Base64.getEncoder().encodeToString(bytes.toByteArray()));
                }
            } finally {
                attachments.clear();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RemoteException(operation + ": HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream(); XMLDecoder decoder = new XMLDecoder(in)) {
                return decoder.readObject();
            }
        } catch (IOException | RuntimeException e) {
            throw new RemoteException(operation + " at " + address + " failed", e);
        }
    }
}
