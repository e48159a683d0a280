package com.brabedex.stub;

import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The dashboard: /api/dashboard. */
class DashboardApi {

	private final Store store;

	DashboardApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/dashboard", this::dashboard);
	}

	/**
	 * The user's projects, today's events, to-dos, reminders from today on and today's timesheet,
	 * with the task counts as assignee and follower and the notification counts.
	 */
	private Map<String, Object> dashboard(Req req) {
		Store.User user = req.user;
		List<Object> projects = Envelope.list();
		for (Store.Project project : store.projectsOf(user)) {
			projects.add(Views.project(store, project));
		}

		List<Object> todayEvents = Envelope.list();
		int today = 0, yesterday = 0, tomorrow = 0;
		for (Store.Event event : sortedEvents()) {
			if (!store.takesPart(user, event)) {
				continue;
			}
			if (event.date.equals(Store.today())) {
				today++;
				todayEvents.add(Views.event(store, event, user));
			} else if (event.date.equals(Store.day(-1))) {
				yesterday++;
			} else if (event.date.equals(Store.day(1))) {
				tomorrow++;
			}
		}

		List<Object> todos = Envelope.list();
		List<Store.Todo> myTodos = new ArrayList<Store.Todo>();
		for (Store.Todo todo : store.todos.values()) {
			if (todo.userId.equals(user.id)) {
				myTodos.add(todo);
			}
		}
		Collections.reverse(myTodos);
		for (Store.Todo todo : myTodos) {
			todos.add(Views.todo(todo));
		}

		List<Object> reminders = Envelope.list();
		for (Store.Reminder reminder : RemindersApi.remindersOf(store, user)) {
			if (reminder.date.compareTo(Store.today()) >= 0) {
				reminders.add(Views.reminder(reminder));
			}
		}

		List<Object> timesheet = Envelope.list();
		for (Store.TimesheetEntry entry : store.timesheet.values()) {
			if (entry.userId.equals(user.id) && entry.date.equals(Store.today())) {
				timesheet.add(Views.timesheetEntry(store, entry));
			}
		}

		int assigned = 0, assignedDelayed = 0, assignedCompleted = 0, assignedActive = 0;
		int followed = 0, followedCompleted = 0;
		for (Store.Task task : store.tasks.values()) {
			String status = Store.effectiveStatus(task.status, task.endDate);
			if (task.assignees.contains(user.id)) {
				assigned++;
				if ("completed".equals(status)) {
					assignedCompleted++;
				} else if ("delayed".equals(status)) {
					assignedDelayed++;
				} else {
					assignedActive++;
				}
			}
			if (task.followers.contains(user.id)) {
				followed++;
				if ("completed".equals(status)) {
					followedCompleted++;
				}
			}
		}

		return ok("Dashboard", obj("countTotalUnreadNotifications", store.unreadCount(user.id),
				"totalnotification", store.notificationsOf(user.id).size(),
				"totalDelayedTasksAsAssignee", assignedDelayed, "totalTasksAssigned", assigned,
				"totalTaskCompletedAsAssignee", assignedCompleted, "totalTaskActiveAsAssignee", assignedActive,
				"totalTasksFollower", followed, "totalTaskCompletedAsFollower", followedCompleted,
				"totalTaskActiveAsFollower", followed - followedCompleted,
				"followingtaskCompletionPercentage", Views.percent(followedCompleted, followed),
				"getTotalTodayEvent", today, "getTotalYesterdayEvent", yesterday, "getTotalTomorrowEvent", tomorrow,
				"projectData", projects, "getTodayEvents", todayEvents, "getMyTodo", todos,
				"getMyReminder", reminders, "timesheetData", timesheet));
	}

	private List<Store.Event> sortedEvents() {
		List<Store.Event> list = new ArrayList<Store.Event>(store.events.values());
		Collections.sort(list, Comparator.comparing((Store.Event e) -> e.date).thenComparing(e -> e.startTime));
		return list;
	}
}
