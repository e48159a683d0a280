package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Reminders. Add and update send the same values under different keys: add "userId" and
 * "showmeatdateandtime_submit", update "reminder-id" and "showmeatdateandtimeEdit_submit" (the
 * date as yyyy-MM-dd); "priority" is "1" low, "2" medium, "3" high.
 */
class RemindersApi {

	private final Store store;

	RemindersApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/reminders", this::list);
		routes.put("/api/reminders/deleteAll", this::deleteAll);
		routes.put("/api/reminders/deletePastReminders", this::deletePast);
		routes.put("/api/reminders/deleteReminder", this::delete);
		routes.put("/api/reminders/editReminder", this::edit);
		routes.put("/api/reminders/saveReminder", this::add);
		routes.put("/api/reminders/updateReminder", this::update);
	}

	/** The user's reminders by date. */
	static List<Store.Reminder> remindersOf(Store store, Store.User user) {
		List<Store.Reminder> list = new ArrayList<Store.Reminder>();
		for (Store.Reminder reminder : store.reminders.values()) {
			if (reminder.userId.equals(user.id)) {
				list.add(reminder);
			}
		}
		Collections.sort(list, Comparator.comparing((Store.Reminder r) -> r.date));
		return list;
	}

	private Store.Reminder reminder(Req req) {
		Store.Reminder reminder = store.reminders.get(req.p("reminder-id"));
		return reminder != null && reminder.userId.equals(req.user.id) ? reminder : null;
	}

	private static String priority(String value) {
		return "1".equals(value) || "3".equals(value) ? value : "2";
	}

	private Map<String, Object> list(Req req) {
		List<Object> reminders = Envelope.list();
		for (Store.Reminder reminder : remindersOf(store, req.user)) {
			reminders.add(Views.reminder(reminder));
		}
		return ok("Reminders", obj("reminderData", reminders));
	}

	private Map<String, Object> deleteAll(Req req) {
		store.reminders.values().removeIf(reminder -> reminder.userId.equals(req.user.id));
		return ok("All reminders have been deleted.");
	}

	private Map<String, Object> deletePast(Req req) {
		store.reminders.values().removeIf(reminder -> reminder.userId.equals(req.user.id)
				&& reminder.date.compareTo(Store.today()) < 0);
		return ok("The past reminders have been deleted.");
	}

	private Map<String, Object> delete(Req req) {
		Store.Reminder reminder = reminder(req);
		if (reminder == null) {
			return error("This reminder does not exist.");
		}
		store.reminders.remove(reminder.id);
		return ok("The reminder has been deleted.");
	}

	private Map<String, Object> edit(Req req) {
		Store.Reminder reminder = reminder(req);
		if (reminder == null) {
			return error("This reminder does not exist.");
		}
		return ok("Reminder", obj("reminderData", ProjectsApi.singleton(Views.reminder(reminder))));
	}

	/** A reminder for "userId" (the app sends the user's own id); another user is told of it. */
	private Map<String, Object> add(Req req) {
		if (req.p("description").trim().isEmpty()) {
			return error("Please describe the reminder.");
		}
		String userId = store.users.containsKey(req.p("userId")) ? req.p("userId") : req.user.id;
		Store.Reminder reminder = store.addReminder(userId, req.p("description").trim(),
				req.p("showmeatdateandtime_submit"), priority(req.p("priority")));
		store.notify(req.user, userId, "reminder", reminder.id,
				"set you a reminder " + Store.link("calendar", reminder.id, reminder.description) + " for " + reminder.date);
		return ok("The reminder has been saved.");
	}

	private Map<String, Object> update(Req req) {
		Store.Reminder reminder = reminder(req);
		if (reminder == null) {
			return error("This reminder does not exist.");
		}
		reminder.description = req.p("description").trim();
		reminder.date = req.p("showmeatdateandtimeEdit_submit");
		reminder.priority = priority(req.p("priority"));
		return ok("The reminder has been updated.");
	}
}
