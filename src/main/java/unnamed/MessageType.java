/*
 * Message kinds as private instances compared by their kind string; only NORMAL is kept in a
 * field, and toString reports "normalMessage" for any kind other than found or lost.
 */
package unnamed;

public final class MessageType {
	
	public static final MessageType NORMAL;
	
	private String kind;
	
	static {
		new MessageType("foundMessage");
		new MessageType("lostMessage");
		NORMAL = new MessageType("normalMessage");
	}
	
	private MessageType(String s) {
		kind = s;
	}
	
	public final String toString() {
		if (kind.equals("foundMessage")) return "foundMessage";
		if (kind.equals("lostMessage")) return "lostMessage";
		return "normalMessage";
	}
	
	public final boolean equals(Object o) {
		if (!(o instanceof MessageType)) return false;
		MessageType m = (MessageType)o;
		return kind.equals(m.kind);
	}
	
}
