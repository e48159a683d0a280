package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Calendar events. Add and update send the same values under different keys: add "starttimes_submit"
 * and "endtimes_submit", update "starttime_submit" and "endtime_submit" (raw HH:mm); both send the
 * date as "date_submit" (yyyy-MM-dd).
 */
class CalendarApi {

	private final Store store;

	CalendarApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/calendar", this::calendar);
		routes.put("/api/calendar/eventsCreatedByMe", this::createdByMe);
		routes.put("/api/calendar/getDayEvents", this::dayEvents);
		routes.put("/api/calendar/editEvent", this::edit);
		routes.put("/api/calendar/getCategoryList", this::categories);
		routes.put("/api/calendar/addEvent", this::add);
		routes.put("/api/calendar/updateEvent", this::update);
		routes.put("/api/calendar/deleteEvent", this::delete);
	}

	/** "9:05" or "09:05" as 09:05:00; HH:mm:ss is kept. */
	static String time(String value) {
		String[] parts = value.trim().split(":");
		if (parts.length < 2) {
			return value.trim();
		}
		return String.format("%02d:%02d:%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0);
	}

	/** The user's events (created or invited to), by date and start time. */
	private List<Store.Event> eventsOf(Store.User user) {
		List<Store.Event> list = new ArrayList<Store.Event>();
		for (Store.Event event : store.events.values()) {
			if (store.takesPart(user, event)) {
				list.add(event);
			}
		}
		Collections.sort(list, Comparator.comparing((Store.Event e) -> e.date).thenComparing(e -> e.startTime));
		return list;
	}

	private Map<String, Object> calendar(Req req) {
		TreeSet<String> dates = new TreeSet<String>();
		for (Store.Event event : eventsOf(req.user)) {
			dates.add(event.date);
		}
		List<Object> eventDates = Envelope.list();
		for (String date : dates) {
			eventDates.add(obj("date", date));
		}
		return ok("Calendar", obj("todaysDate", obj("date", Store.today()), "eventDates", eventDates));
	}

	private Map<String, Object> createdByMe(Req req) {
		List<Object> events = Envelope.list();
		for (Store.Event event : eventsOf(req.user)) {
			if (event.creatorId.equals(req.user.id)) {
				events.add(Views.eventCreatedByMe(event));
			}
		}
		return ok("Events", obj("eventsList", events));
	}

	private Map<String, Object> dayEvents(Req req) {
		List<Object> events = Envelope.list();
		for (Store.Event event : eventsOf(req.user)) {
			if (event.date.equals(req.p("day"))) {
				events.add(Views.event(store, event, req.user));
			}
		}
		return ok("Events", obj("events", events));
	}

	private Store.Event event(Req req) {
		Store.Event event = store.events.get(req.p("event-id"));
		return event != null && store.takesPart(req.user, event) ? event : null;
	}

	private Map<String, Object> edit(Req req) {
		Store.Event event = event(req);
		if (event == null) {
			return error("This event does not exist.");
		}
		List<Object> people = Envelope.list();
		for (String id : event.collaborators) {
			people.add(obj("user_id", id, "fullName", store.fullName(id)));
		}
		return ok("Event", obj("eventUserId", event.creatorId, "entryData", Views.eventEntry(event),
				"eventUserName", people));
	}

	/** The first entry is the form's empty choice: the app drops it and puts its own prompt there. */
	private Map<String, Object> categories(Req req) {
		List<Object> categories = new ArrayList<Object>(store.categories);
		categories.add(0, "");
		return ok("Categories", obj("categoryList", categories));
	}

	private Map<String, Object> add(Req req) {
		if (req.p("title").trim().isEmpty()) {
			return error("Please give the event a title.");
		}
		store.addEvent(req.user, req.p("title").trim(), req.p("date_submit"), time(req.p("starttimes_submit")),
				time(req.p("endtimes_submit")), req.p("category"), req.p("location"), req.p("notes"),
				store.userIds(req.p("collaboratorID")));
		return ok("The event has been added.");
	}

	/** Only the one who created an event edits or deletes it. */
	private Map<String, Object> update(Req req) {
		Store.Event event = event(req);
		if (event == null) {
			return error("This event does not exist.");
		}
		if (!event.creatorId.equals(req.user.id)) {
			return error("Only the one who created this event can change it.");
		}
		event.title = req.p("title").trim();
		event.date = req.p("date_submit");
		event.startTime = time(req.p("starttime_submit"));
		event.endTime = time(req.p("endtime_submit"));
		event.category = req.p("category");
		event.location = req.p("location");
		event.notes = req.p("notes");
		store.setEventPeople(req.user, event, store.userIds(req.p("collaboratorID")));
		return ok("The event has been updated.");
	}

	private Map<String, Object> delete(Req req) {
		Store.Event event = event(req);
		if (event == null) {
			return error("This event does not exist.");
		}
		if (!event.creatorId.equals(req.user.id)) {
			return error("Only the one who created this event can change it.");
		}
		store.events.remove(event.id);
		return ok("The event has been deleted.");
	}
}
