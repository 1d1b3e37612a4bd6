package example;

import com.pritavex.unitywrapper.InitializationListener;
import com.pritavex.unitywrapper.TutelaSDKWrapper;

/** A Unity game's side: its plug-in call with a listener that prints what it hears. */
public class ExampleGame {

    private volatile boolean heard;

    public void start(String apiKey) {
        new TutelaSDKWrapper(new InitializationListener() {
            @Override
            public void initialized() {
                System.out.println("game: initialized()");
                heard = true;
            }

            @Override
            public void failedToInitialize(String reason) {
                System.out.println("game: failedToInitialize(\"" + reason + "\")");
                heard = true;
            }
        }).initializeWithApiKey(apiKey);
    }

    /** Whether the SDK has answered the game yet. */
    public boolean hasHeard() {
        return heard;
    }
}
