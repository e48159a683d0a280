package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's notifications, newest first, in pages of 15, and the unread count. */
class NotificationsApi {

	static final int PAGE = 15;

	private final Store store;

	NotificationsApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/getNotification", this::unread);
		routes.put("/api/notifications/seeAllNotifications", this::list);
		routes.put("/api/notifications/loadMoreNotifications", this::more);
		routes.put("/api/notifications/markAsReadNotification", this::markAsRead);
		routes.put("/api/notifications/markAllAsReadNotification", this::markAllAsRead);
		routes.put("/api/notifications/deleteAllReadNotification", this::deleteAllRead);
		routes.put("/api/notifications/deleteAll", this::deleteAll);
	}

	private Map<String, Object> unread(Req req) {
		List<Store.Notification> unread = new ArrayList<Store.Notification>();
		for (Store.Notification notification : store.notificationsOf(req.user.id)) {
			if (!notification.read) {
				unread.add(notification);
			}
		}
		return ok("Notifications", obj("totalUnreadNotifications", Views.notifications(unread),
				"countTotalUnreadNotifications", unread.size()));
	}

	private Map<String, Object> list(Req req) {
		List<Store.Notification> all = store.notificationsOf(req.user.id);
		return ok("Notifications", obj("notifications", Views.notifications(Store.first(all, PAGE)),
				"totalNotification", all.size()));
	}

	private Map<String, Object> more(Req req) {
		return ok("Notifications", obj("notifications", Views.notifications(Store.olderThan(
				store.notificationsOf(req.user.id), n -> n.id, req.p("last-record-id"), PAGE))));
	}

	private Map<String, Object> markAsRead(Req req) {
		Store.Notification notification = store.notifications.get(req.p("notification-id"));
		if (notification == null || !notification.userId.equals(req.user.id)) {
			return error("This notification does not exist.");
		}
		notification.read = true;
		return ok("The notification is marked as read.");
	}

	private Map<String, Object> markAllAsRead(Req req) {
		for (Store.Notification notification : store.notificationsOf(req.user.id)) {
			notification.read = true;
		}
		return ok("All notifications are marked as read.");
	}

	private Map<String, Object> deleteAllRead(Req req) {
		store.notifications.values().removeIf(n -> n.userId.equals(req.user.id) && n.read);
		return ok("The read notifications have been deleted.");
	}

	private Map<String, Object> deleteAll(Req req) {
		store.notifications.values().removeIf(n -> n.userId.equals(req.user.id));
		return ok("All notifications have been deleted.");
	}
}
