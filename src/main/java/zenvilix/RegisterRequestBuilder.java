/*
 * Builds a SIP REGISTER request from the factories, provider and account held by a SipManager2.
 * The request URI is the account name at the server address, From is the user at the host and To
 * is the user at the local host. The Contact and Via headers come from the manager.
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

public class RegisterRequestBuilder {
    public Request build(SipManager2 manager) throws ParseException, InvalidArgumentException {
        AddressFactory addressFactory = manager.addressFactory;
        SipProvider sipProvider = manager.sipProvider;
        MessageFactory messageFactory = manager.messageFactory;
        HeaderFactory headerFactory = manager.headerFactory;
        Address cccAddress = addressFactory.createAddress("sip:" + manager.getAccount().getUserName()
                + "@" + manager.getAccount().getHost());
        cccAddress.setDisplayName(manager.getAccount().getUserName());
        Address registerFromAddress = addressFactory.createAddress("sip:" + manager.getAccount().getUserName()
                + "@" + manager.getAccount().getLocalHost());
        registerFromAddress.setDisplayName(manager.getAccount().getUserName());
        // Contact and Via are taken from the same manager methods that UnregisterRequestBuilder
        // uses.
        Address contactAddress = manager.buildRegisterContact();
        ArrayList viaHeaders1 = manager.getViaHeaders();
        // Each call takes a new Call-ID from the provider and uses CSeq 1, so repeated
        // registrations are not numbered in one sequence. The From tag is a fixed string and To
        // carries no tag.
        Request request = messageFactory.createRequest(addressFactory.createAddress("sip:" + manager.getAccount().getAccountName()
                + "@" + manager.getAccount().getServerAddress()
        ).getURI(), "REGISTER"
                , sipProvider.getNewCallId()
                , headerFactory.createCSeqHeader(1L, "REGISTER")
                , headerFactory.createFromHeader(cccAddress, "c3ff411e")
                , headerFactory.createToHeader(registerFromAddress, null)
                , viaHeaders1
                , headerFactory.createMaxForwardsHeader(70));
        request.addHeader(headerFactory.createContactHeader(contactAddress));
        // Requests a registration lifetime of 3000 seconds, where UnregisterRequestBuilder sends
        // 0.
        request.addHeader(headerFactory.createExpiresHeader(3000));
        return request;
    }
}
