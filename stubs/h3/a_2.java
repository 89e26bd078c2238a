// Stand-in for the retired app-invite service (AppInviteInvitation), named as the app's code
// writes it (h3.a_2; its IntentBuilder h3.a_2.a_3 with d = message, c = image, b = call to
// action, a() = build). The service is gone, so the builder makes a plain ACTION_SEND intent of
// the title, message, image and call to action, and no invitation ids ever come back.
package h3;

import android.content.Intent;
import android.net.Uri;

public final class a_2 {

    private a_2() {
    }

    /** The ids of the invitations sent: the plain share sends none, so always an empty array. */
    public static String[] a(int resultCode, Intent data) {
        return new String[0];
    }

    /** Builds the share intent; new a_3(title).d(message).c(image).b(callToAction).a(). */
    public static class a_3 {

        private final String title;
        private String message;
        private Uri image;
        private String callToAction;

        public a_3(String title) {
            this.title = title;
        }

        public a_3 d(String message) {
            this.message = message;
            return this;
        }

        public a_3 c(Uri image) {
            this.image = image;
            return this;
        }

        public a_3 b(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Intent a() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            StringBuilder text = new StringBuilder();
            if (message != null) {
                text.append(message);
            }
            if (callToAction != null) {
                text.append(text.length() > 0 ? "\n" : "").append(callToAction);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
