/*
 * Builds the REGISTER request that ends a registration, from the SipManager2's factories,
 * provider, account, contact and Via headers. It matches RegisterRequestBuilder's request except
 * for the From tag and an expiry of 0.
 */
package zenvilix;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.SipProvider;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;

import java.text.ParseException;
import java.util.ArrayList;

public class UnregisterRequestBuilder {

    public Request build(SipManager2 manager) throws ParseException, InvalidArgumentException {
        AddressFactory addressFactory = manager.addressFactory;
        SipProvider sipProvider = manager.sipProvider;
        MessageFactory messageFactory = manager.messageFactory;
        HeaderFactory headerFactory = manager.headerFactory;
        // From uses the account host while To uses the local host, each with the user name as
        // display name.
        Address cccAddress = addressFactory.createAddress("sip:" + manager.getAccount().getUserName()
                + "@" + manager.getAccount().getHost());
        cccAddress.setDisplayName(manager.getAccount().getUserName());
        Address registerFromAddress = addressFactory.createAddress("sip:" + manager.getAccount().getUserName()
                + "@" + manager.getAccount().getLocalHost());
        registerFromAddress.setDisplayName(manager.getAccount().getUserName());
        // Contact and Via come from the same manager methods that RegisterRequestBuilder uses.
        Address contactAddress = manager.buildRegisterContact();
        ArrayList viaHeaders1 = manager.getViaHeaders();
        // Each call gets a fresh Call-ID from the provider and CSeq 1, so this request does not
        // reuse the Call-ID of the request that registered. The From tag is the literal
        // "REGISTER", To has no tag, and Max-Forwards is 70.
        Request request = messageFactory.createRequest(addressFactory.createAddress("sip:" + manager.getAccount().getAccountName()
                + "@" + manager.getAccount().getServerAddress()
        ).getURI(), "REGISTER"
                , sipProvider.getNewCallId()
                , headerFactory.createCSeqHeader(1L, "REGISTER")
                , headerFactory.createFromHeader(cccAddress, "REGISTER")
                , headerFactory.createToHeader(registerFromAddress, null)
                , viaHeaders1
                , headerFactory.createMaxForwardsHeader(70));
        request.addHeader(headerFactory.createContactHeader(contactAddress));
        // an expiry of 0 removes the registration
        request.addHeader(headerFactory.createExpiresHeader(0));
        return request;
    }

}
