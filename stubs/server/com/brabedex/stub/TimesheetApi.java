package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Timesheet entries and their approval. Add and update both send "date_submit" (yyyy-MM-dd) and
 * "starttime_submit", "endtime_submit" (raw HH:mm); update adds "entry-id".
 */
class TimesheetApi {

	private final Store store;

	TimesheetApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/timesheet/dayWiseGetEntry", this::day);
		routes.put("/api/timesheet/deleteEntry", this::delete);
		routes.put("/api/timesheet/editEntry", this::edit);
		routes.put("/api/timesheet/getMyTaskList", this::taskList);
		routes.put("/api/timesheet/getUnApprovedTimesheet", this::unapproved);
		routes.put("/api/timesheet/approveTimesheet", this::approve);
		routes.put("/api/timesheet/approveAllTimesheet", this::approveAll);
		routes.put("/api/timesheet/addEntry", this::add);
		routes.put("/api/timesheet/updateEntry", this::update);
	}

	/** The user's own entry of the "entry-id" field, else null. */
	private Store.TimesheetEntry entry(Req req) {
		Store.TimesheetEntry entry = store.timesheet.get(req.p("entry-id"));
		return entry != null && entry.userId.equals(req.user.id) ? entry : null;
	}

	private static Map<String, Object> noEntry() {
		return error("This timesheet entry does not exist.");
	}

	/** The tasks the user is in, to log time on. */
	private List<Object> tasksOf(Store.User user) {
		List<Object> tasks = Envelope.list();
		for (Store.Task task : store.tasks.values()) {
			if (store.isInvolved(user, task)) {
				tasks.add(Views.task(store, task, user));
			}
		}
		return tasks;
	}

	private Map<String, Object> day(Req req) {
		List<Object> entries = Envelope.list();
		for (Store.TimesheetEntry entry : store.timesheet.values()) {
			if (entry.userId.equals(req.user.id) && entry.date.equals(req.p("day"))) {
				entries.add(Views.timesheetEntry(store, entry));
			}
		}
		return ok("Timesheet", obj("entriesOfTheDay", entries));
	}

	private Map<String, Object> delete(Req req) {
		Store.TimesheetEntry entry = entry(req);
		if (entry == null) {
			return noEntry();
		}
		store.timesheet.remove(entry.id);
		return ok("The entry has been deleted.");
	}

	private Map<String, Object> edit(Req req) {
		Store.TimesheetEntry entry = entry(req);
		if (entry == null) {
			return noEntry();
		}
		return ok("Timesheet entry", obj("entryData", Views.timesheetEntry(store, entry), "taskList", tasksOf(req.user)));
	}

	private Map<String, Object> taskList(Req req) {
		return ok("Tasks", obj("taskList", tasksOf(req.user)));
	}

	/** The entries not yet approved on the tasks of a project, of every user. */
	private List<Store.TimesheetEntry> unapprovedOf(String projectId) {
		List<Store.TimesheetEntry> entries = new ArrayList<Store.TimesheetEntry>();
		for (Store.TimesheetEntry entry : store.timesheet.values()) {
			Store.Task task = store.tasks.get(entry.taskId);
			if (!entry.approved && task != null && task.projectId.equals(projectId)) {
				entries.add(entry);
			}
		}
		return entries;
	}

	private Map<String, Object> unapproved(Req req) {
		List<Object> entries = Envelope.list();
		for (Store.TimesheetEntry entry : unapprovedOf(req.p("project-id"))) {
			entries.add(Views.unapprovedEntry(store, entry));
		}
		return ok("Timesheet entries", obj("entries", entries));
	}

	private Map<String, Object> approve(Req req) {
		Store.TimesheetEntry entry = store.timesheet.get(req.p("timehseet-entry-id"));
		if (entry == null) {
			return noEntry();
		}
		store.approve(req.user, entry);
		return ok("The entry has been approved.");
	}

	private Map<String, Object> approveAll(Req req) {
		for (Store.TimesheetEntry entry : unapprovedOf(req.p("project-id"))) {
			store.approve(req.user, entry);
		}
		return ok("All entries have been approved.");
	}

	private Map<String, Object> add(Req req) {
		if (req.p("title").trim().isEmpty()) {
			return error("Please give the entry a title.");
		}
		store.addTimesheetEntry(req.user, req.p("title").trim(), req.p("date_submit"),
				CalendarApi.time(req.p("starttime_submit")), CalendarApi.time(req.p("endtime_submit")),
				req.p("task-id"), req.p("details"), req.p("remarks"));
		return ok("The entry has been added.");
	}

	private Map<String, Object> update(Req req) {
		Store.TimesheetEntry entry = entry(req);
		if (entry == null) {
			return noEntry();
		}
		entry.title = req.p("title").trim();
		entry.date = req.p("date_submit");
		entry.startTime = CalendarApi.time(req.p("starttime_submit"));
		entry.endTime = CalendarApi.time(req.p("endtime_submit"));
		entry.taskId = req.p("task-id");
		entry.details = req.p("details");
		entry.remarks = req.p("remarks");
		entry.updatedAt = Store.now();
		return ok("The entry has been updated.");
	}
}
