/*
 * Sends each cloud operation as a SOAP 1.1 request on a thread of its own. Each public method
 * builds a SoapObject named after the operation and adds its parameters in order. It passes that
 * object and an empty reply record to call. call maps the record classes onto an envelope, posts
 * it over HTTP and hands the outcome to the listener. The only shared state is the credentials and
 * URL, which are set once in the constructor.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client of the cloud service at url. Each call sends one request from a background thread
 * and hands the listener either the parsed reply (the method's Response record) or the message
 * of what failed: the connection, the HTTP status, the XML or a fault. Every request but
 * _protSelfRegUser starts with the user name and password given here.
 */
public class WURequestClient {
    /**
     * The namespace of every request element and the prefix of each SOAPAction, which is formed as
     * namespace plus "/" plus the operation name.
     */
    private static final String NAMESPACE = "http://elecline.com/ELAS";
    /**
     * Milliseconds passed to HttpTransportSE, so 30 seconds.
     */
    private static final int TIMEOUT = 30000;

    private String userName;
    private String password;
    private String url;

    public WURequestClient(String userName, String password, String url) {
        this.userName = userName;
        this.password = password;
        this.url = url;
    }

    public void LogoutEx(String pinCode, String registrationId, WURequestClientListener listener) {
        call(request("LogoutEx").addProperty("pinCode", pinCode).addProperty("registrationId", registrationId),
                new LogoutExResponse(), listener);
    }

    public void GetCPState(String pinCode, WURequestClientListener listener) {
        call(request("GetCPState").addProperty("pinCode", pinCode), new GetCPStateResponse(), listener);
    }

    public void GetCustomerDetailsEx(String langCode, String registrationId, String appVersion, String pinCode,
            WURequestClientListener listener) {
        // A null appVersion is sent as an empty string, and RGSystem does pass null here. The
        // other arguments go as given.
        call(request("GetCustomerDetailsEx").addProperty("langCode", langCode).addProperty("registrationId", registrationId)
                .addProperty("appVersion", appVersion == null ? "" : appVersion).addProperty("pinCode", pinCode),
                new GetCustomerDetailsExResponse(), listener);
    }

    public void CPPartArm(String pinCode, ArrayOfPartStsOrCtrl partitions, WURequestClientListener listener) {
        call(request("CPPartArm").addProperty("pinCode", pinCode).addProperty("partitions", partitions),
                new CPPartArmResponse(), listener);
    }

    public void CPSetZoneBypassStatus(String pinCode, ArrayOfTCPZone zones, WURequestClientListener listener) {
        call(request("CPSetZoneBypassStatus").addProperty("pinCode", pinCode).addProperty("zones", zones),
                new CPSetZoneBypassStatusResponse(), listener);
    }

    public void CPSetHADeviceStatus(String pinCode, ArrayOfTHADevice devices, WURequestClientListener listener) {
        call(request("CPSetHADeviceStatus").addProperty("pinCode", pinCode).addProperty("devices", devices),
                new CPSetHADeviceStatusResponse(), listener);
    }

    public void GetCPEventLogExWithPaging(String pinCode, String langCode, SoapDate beginDate, int offset, int count,
            WURequestClientListener listener) {
        // beginDate, offset and count pick a page of the log. RGSystem asks with a beginDate whose
        // time is 0, offset 0 and count 100.
        call(request("GetCPEventLogExWithPaging").addProperty("pinCode", pinCode).addProperty("langCode", langCode)
                .addProperty("beginDate", beginDate).addProperty("offset", offset).addProperty("count", count),
                new GetCPEventLogExWithPagingResponse(), listener);
    }

    public void GetAlerts(WURequestClientListener listener) {
        call(request("GetAlerts"), new GetAlertsResponse(), listener);
    }

    public void AddNewAlert(Alert alert, WURequestClientListener listener) {
        call(request("AddNewAlert").addProperty("alert", alert), new AddNewAlertResponse(), listener);
    }

    public void UpdateAlert(Alert alert, WURequestClientListener listener) {
        call(request("UpdateAlert").addProperty("alert", alert), new UpdateAlertResponse(), listener);
    }

    public void DeleteAlert(int alertId, WURequestClientListener listener) {
        call(request("DeleteAlert").addProperty("alertId", alertId), new DeleteAlertResponse(), listener);
    }

    /**
     * Self registration needs no account, so this request carries no user name or password.
     */
    public void _protSelfRegUser(SelfRegistrationInfo info, WURequestClientListener listener) {
        call(new SoapObject(NAMESPACE, "_protSelfRegUser").addProperty("info", info), new _protSelfRegUserResponse(),
                listener);
    }

    public void GetVideoEvent(String pinCode, String ViUID, WURequestClientListener listener) {
        call(request("GetVideoEvent").addProperty("pinCode", pinCode).addProperty("ViUID", ViUID),
                new GetVideoEventResponse(), listener);
    }

    public void GetVideoEventImage(String pinCode, String ViUID, int index, WURequestClientListener listener) {
        call(request("GetVideoEventImage").addProperty("pinCode", pinCode).addProperty("ViUID", ViUID)
                .addProperty("index", index), new GetVideoEventImageResponse(), listener);
    }

    public void CPTakeImage(String pinCode, int cameraId, WURequestClientListener listener) {
        call(request("CPTakeImage").addProperty("pinCode", pinCode).addProperty("cameraId", cameraId),
                new CPTakeImageResponse(), listener);
    }

    /**
     * Adds username and password as the first two properties, so each operation's own parameters
     * follow them in element order.
     */
    private SoapObject request(String method) {
        return new SoapObject(NAMESPACE, method).addProperty("username", userName).addProperty("password", password);
    }

    /**
     * The reply is read into response's class; records sent as parameters are mapped too, so the
     * values they hold are written by their marshals. A failure in the listener's own
     * onRequestDone is not reported back as a failed request.
     */
    private void call(final SoapObject request, final BaseObject response, final WURequestClientListener listener) {
        // Each request gets a new thread, so calls made together run in parallel and their replies
        // may arrive in any order. RGSystem's polling sends two requests at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(request);
                    // The mapping must be added before the call so the reply is read into the
                    // record classes rather than plain SoapObjects.
                    response.register(envelope);
                    // Only parameters that are BaseObject records need mappings. Strings and ints
                    // are written without them.
                    for (int i = 0; i < request.getPropertyCount(); i++) {
                        if (request.getProperty(i) instanceof BaseObject) {
                            ((BaseObject) request.getProperty(i)).register(envelope);
                        }
                    }
                    // Blocks this thread until the reply arrives or the timeout ends.
                    new HttpTransportSE(url, TIMEOUT).call(NAMESPACE + "/" + request.getName(), envelope);
                    // This is the mapped reply object, for example a GetCPStateResponse.
                    // RGSystem's listeners tell replies apart with instanceof.
                    result = envelope.getResponse();
                } catch (Exception e) {
                    // getMessage may be null for exceptions created without a message.
                    listener.onRequestFaild(e.getMessage());
                    // Returning here means a failed request never also reaches onRequestDone, so
                    // each request yields exactly one callback.
                    return;
                }
                // This call sits outside the try, so an exception thrown by the listener ends the
                // thread instead of reaching onRequestFaild.
                listener.onRequestDone(result);
            }
        }).start();
    }
}
