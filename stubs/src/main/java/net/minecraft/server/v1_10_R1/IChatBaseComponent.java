// Stand-in for the server's chat component: the text of its JSON, read with Gson.
package net.minecraft.server.v1_10_R1;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
	String toPlainText();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return () -> text;
		}
	}
}
