package sigma.evicted.notification;

public final class Notification {
    private static final long DEFAULT_DURATION = 1000L;

    private final String title;
    private final String text;
    private final long duration;
    private final NotificationType type;

    public Notification(String title, String text, long duration, NotificationType type) {
        this.title = title;
        this.text = text;
        this.duration = duration;
        this.type = type;
    }

    public Notification(String title, String text, NotificationType type) {
        this(title, text, DEFAULT_DURATION, type);
    }

    public Notification(String text, long duration, NotificationType type) {
        this(type.name(), text, duration, type);
    }

    public Notification(String text, NotificationType type) {
        this(text, DEFAULT_DURATION, type);
    }
}
