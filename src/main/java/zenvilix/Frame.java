/*
 * Plain data holder for one message frame. Sequence, length, payload and header are public fields
 * and also have getters and setters, while buffer, offset, the completion flag and flags are
 * reachable only through accessors. Nothing here checks that length matches the payload size, and
 * nothing fills any field.
 */
package zenvilix;

public class Frame {

	public int sequence;
	public int length;
	public byte[] payload;
	public byte[] header;
	private byte[] buffer;
	private int offset;
	private boolean complete;
	private int flags;

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public byte[] getHeader() {
		return header;
	}

	public void setHeader(byte[] header) {
		this.header = header;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
