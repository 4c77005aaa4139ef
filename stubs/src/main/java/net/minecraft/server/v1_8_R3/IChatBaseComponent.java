package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's chat component: the text of a JSON {"text":"..."} object.
public interface IChatBaseComponent {
    String getText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            int start = json.indexOf(':', json.indexOf("\"text\"")) + 1;
            while (json.charAt(start) != '"') start++;
            StringBuilder text = new StringBuilder();
            for (int i = start + 1; json.charAt(i) != '"'; i++) {
                char c = json.charAt(i);
                if (c == '\\') {
                    c = json.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    }
                }
                text.append(c);
            }
            String result = text.toString();
            return () -> result;
        }
    }
}
