// Stand-in for Zendesk Support's zendesk.core.AnonymousIdentity (not served): a user known only by optional e-mail and name.
package zendesk.core;

/**
 * Holds an optional e-mail and name; unlike Zendesk's class, it implements no
 * zendesk.core.Identity interface.
 */
public class AnonymousIdentity {

    private final String email;
    private final String name;

    public AnonymousIdentity() {
        this(null, null);
    }

    private AnonymousIdentity(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public static class Builder {
        private String email;
        private String name;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public AnonymousIdentity build() {
            return new AnonymousIdentity(email, name);
        }
    }
}
