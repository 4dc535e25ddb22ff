/*
 * Holds one account's settings as a mutable, serializable bean: an account string, a count, a
 * domain, a timeout and a label, plus a version and a kind that start at 1 and "PS". The three
 * constructors all set the five shared fields. They differ only in whether they also take a
 * version or a kind. Setters can change any field afterwards.
 */
package zenvilix;

import java.io.Serializable;

public class AccountRecord implements Serializable {
    private String account;
    /**
     * Count and timeout are boxed Integer, so they may hold null, and a caller that unboxes them
     * would then throw NullPointerException.
     */
    private Integer count;
    private String domain;
    private Integer timeout;
    private String label;
    /**
     * Starts at 1 with every constructor; only the second constructor or setVersion gives it
     * another value.
     */
    private int version = 1;
    /**
     * Stays "PS" unless the third constructor or setKind replaces it, so a record built with an
     * explicit version still has kind "PS".
     */
    private String kind = "PS";

    public AccountRecord(String account, Integer count, String domain, Integer timeout, String label) {
        this.account = account;
        this.count = count;
        this.domain = domain;
        this.timeout = timeout;
        this.label = label;
        this.version = 1;
    }

    public AccountRecord(String account, Integer count, String domain, Integer timeout, String label, int version) {
        this.account = account;
        this.count = count;
        this.domain = domain;
        this.timeout = timeout;
        this.label = label;
        this.version = version;
    }

    public AccountRecord(String account, Integer count, String domain, Integer timeout, String label, String kind) {
        this.account = account;
        this.count = count;
        this.domain = domain;
        this.timeout = timeout;
        this.label = label;
        this.version = 1;
        this.kind = kind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
