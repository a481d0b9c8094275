package sigma.evicted.notification;

import sigma.evicted.utils.handler.Manager;

public final class NotificationManager extends Manager<Notification> {
    public void add(Notification notification) {
        getElements().add(notification);
    }
}
