package app.state;

/**
 * Who sees a tab or menu entry: everyone, only a logged-in user, or only a logged-out one.
 */
public enum Scope {

    ALL, LOGIN, LOGOUT;

    public boolean isVisible(boolean loggedIn) {
        return this == ALL || (this == LOGIN) == loggedIn;
    }
}
