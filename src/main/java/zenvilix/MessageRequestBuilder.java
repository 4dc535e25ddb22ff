/*
 * MessageRequestBuilder assembles an out-of-dialog SIP MESSAGE from the factories, provider and
 * Via headers that SipManager2 holds, with the XML as its body.
 */
package zenvilix;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.message.Request;

import java.text.ParseException;
import java.util.Random;

/**
 * Builds a MESSAGE request carrying a MANSCDP XML body to the given SIP URI.
 */
public class MessageRequestBuilder {
    public Request build(SipManager2 manager, String to, String xml) throws ParseException, InvalidArgumentException {
        AddressFactory addressFactory = manager.addressFactory;
        HeaderFactory headerFactory = manager.headerFactory;
        // ClientConfig returns userId and localIp here, so From reads sip:userId@localIp.
        Address fromAddress = addressFactory.createAddress("sip:" + manager.getAccount().getUserName()
                + "@" + manager.getAccount().getHost());
        Address toAddress = addressFactory.createAddress(to);
        // Each build takes a fresh Call-ID with CSeq 1, so every MESSAGE starts its own
        // transaction; the From tag is a random int in hex, and To has no tag since there is no
        // dialog.
        Request request = manager.messageFactory.createRequest(toAddress.getURI(), "MESSAGE"
                , manager.sipProvider.getNewCallId()
                , headerFactory.createCSeqHeader(1L, "MESSAGE")
                , headerFactory.createFromHeader(fromAddress, Integer.toHexString(new Random().nextInt()))
                , headerFactory.createToHeader(toAddress, null)
                , manager.getViaHeaders()
                , headerFactory.createMaxForwardsHeader(70));
        request.setContent(xml, headerFactory.createContentTypeHeader("Application", "MANSCDP+xml"));
        return request;
    }
}
