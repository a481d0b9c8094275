package sigma.evicted.notification;

public enum NotificationType {
    SUCCESS,
    ERROR
}
