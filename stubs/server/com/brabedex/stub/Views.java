package com.brabedex.stub;

import static com.brabedex.stub.Envelope.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The JSON objects of the app's model classes (model/*JsonData), with only the keys the app
 * reads, built from the store. Shared by the areas.
 */
final class Views {

	private Views() {
	}

	static String date(String date) {
		return Store.isDate(date) ? date : Store.NO_DATE;
	}

	/** A server date (yyyy-MM-dd) or time (HH:mm:ss) in another pattern, e.g. "05 March, 2015" or "2:30 PM". */
	static String reformat(String value, String from, String to) {
		try {
			Date parsed = new SimpleDateFormat(from, Locale.US).parse(value);
			return new SimpleDateFormat(to, Locale.US).format(parsed);
		} catch (ParseException e) {
			return value;
		}
	}

	static String time12(String time) {
		return reformat(time, Store.TIME, "h:mm a");
	}

	static String longDate(String date) {
		return reformat(date, Store.DATE, "dd MMMM, yyyy");
	}

	/** A short "how long ago" text for timeline entries. */
	static String shortAgo(String dateTime) {
		try {
			long millis = new Date().getTime() - new SimpleDateFormat(Store.DATE_TIME, Locale.US).parse(dateTime).getTime();
			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
			if (minutes < 1) {
				return "just now";
			} else if (minutes < 60) {
				return minutes + " min ago";
			} else if (minutes < 24 * 60) {
				return (minutes / 60) + " hours ago";
			}
			return reformat(dateTime, Store.DATE_TIME, "dd MMM yyyy");
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/** Whole days from today to the date (negative when past). */
	static int daysUntil(String date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(Store.DATE, Locale.US);
			long diff = format.parse(date).getTime() - format.parse(Store.today()).getTime();
			return (int) Math.round(diff / 86400000.0);
		} catch (ParseException e) {
			return 0;
		}
	}

	static int percent(int part, int total) {
		return total == 0 ? 0 : part * 100 / total;
	}

	static String imageUrl(Req req, Store.User user) {
		return req.baseUrl() + "/images/profile/" + user.id + (user.imageVersion > 0 ? "?v=" + user.imageVersion : "");
	}

	static String fileUrl(Req req, Store.FileItem file) {
		return req.baseUrl() + "/files/" + file.id + "/"
				+ URLEncoder.encode(file.name, StandardCharsets.UTF_8).replace("+", "%20");
	}

	static String size(byte[] bytes) {
		return bytes.length < 1024 ? bytes.length + " B" : String.format(Locale.US, "%.1f KB", bytes.length / 1024.0);
	}

	// ----------------------------------------------------------------- users

	/** ProjectUserJsonData, TaskUserNameJsonData, TaskFollowersJsonData. */
	static List<Object> userNames(Store store, List<String> ids) {
		List<Object> list = Envelope.list();
		for (String id : ids) {
			list.add(obj("userID", id, "fullName", store.fullName(id)));
		}
		return list;
	}

	/** AllUserListJsonData. */
	static Map<String, Object> userOption(Store.User user) {
		return obj("value", user.id, "label", user.fullName(), "desce", user.email);
	}

	/** UsersListForThisCommentJsonData. */
	static Map<String, Object> mentionUser(Store.User user) {
		return obj("id", user.id, "name", user.fullName(), "email", user.email, "type", user.role);
	}

	/** UsersBasicDetailsJsonData. */
	static Map<String, Object> basicDetails(Req req, Store.User user) {
		return obj("first_name", user.firstName, "last_name", user.lastName, "email", user.email,
				"notify_by_email", user.notifyByEmail, "profile_image_name", imageUrl(req, user));
	}

	/** UserSocialProfileJsonData. */
	static Map<String, Object> socialProfile(Store.User user) {
		return obj("about", user.about, "website", user.website, "phone", user.phone, "facebook", user.facebook,
				"twitter", user.twitter, "googleplus", user.googleplus, "linkedin", user.linkedin);
	}

	// ----------------------------------------------------------------- projects

	/** ProjectJsonData, with its counts computed. */
	static Map<String, Object> project(Store store, Store.Project project) {
		List<Store.Task> tasks = store.tasksOfProject(project.id);
		int completed = 0;
		for (Store.Task task : tasks) {
			if ("completed".equals(task.status)) {
				completed++;
			}
		}
		Store.Client client = store.clients.get(project.clientId);
		return obj("id", project.id, "project_name", project.name, "description", project.description,
				"note", project.note, "start_date", date(project.startDate), "end_date", date(project.endDate),
				"status", Store.effectiveStatus(project.status, project.endDate),
				"project_client", project.clientId, "client_note", project.clientNote,
				"firm_name", client == null ? "" : client.firmName,
				"completionPercentage", percent(completed, tasks.size()), "totalTasks", tasks.size(),
				"completedTask", completed, "remainTask", tasks.size() - completed,
				"totalCommnet", store.commentsOf("project", project.id).size(),
				"totalAttachedFiles", store.filesOf("project", project.id).size(),
				"updated_at", project.updatedAt);
	}

	/** TasksProjectListJsonData. */
	static Map<String, Object> projectOption(String id, String name) {
		return obj("id", id, "project_name", name);
	}

	/** ProjectClientListJsonData: "None" (id 0) and every client. */
	static List<Object> clientList(Store store) {
		List<Object> list = Envelope.list();
		list.add(obj("id", "0", "firm_name", "None"));
		for (Store.Client client : store.clients.values()) {
			list.add(obj("id", client.id, "firm_name", client.firmName));
		}
		return list;
	}

	/** ProjectTimelineDataJsonData, TasksTimelineDataJsonData, UserTimelineJsonData. */
	static Map<String, Object> timelineItem(Req req, Store store, Store.TimelineItem item) {
		Store.User user = store.users.get(item.userId);
		return obj("id", item.id, "parent_id", item.parentId, "text", item.text,
				"first_name", user == null ? "" : user.firstName, "last_name", user == null ? "" : user.lastName,
				"profile_image_name", user == null ? "" : imageUrl(req, user),
				"created_at", item.createdAt, "shortCreatedAt", shortAgo(item.createdAt));
	}

	static List<Object> timeline(Req req, Store store, List<Store.TimelineItem> items) {
		List<Object> list = Envelope.list();
		for (Store.TimelineItem item : items) {
			list.add(timelineItem(req, store, item));
		}
		return list;
	}

	/** ProjectCommentsDataJsonData, TaskCommentsDataJsonData. */
	static Map<String, Object> comment(Req req, Store store, Store.Comment comment) {
		Store.User user = store.users.get(comment.userId);
		return obj("id", comment.id, "parent_id", comment.parentId, "parent_type", comment.parentType,
				"text", comment.text, "sent_user_id", comment.userId, "user_tag_id", comment.taggedUserIds,
				"created_at", comment.createdAt, "updated_at", comment.createdAt,
				"postByFullName", user == null ? "" : user.fullName(),
				"postByProfileImage", user == null ? "" : imageUrl(req, user));
	}

	/** ProjectFilesDataJsonData, TaskFilesDataJsonData, ClientFilesDataJsonData. */
	static Map<String, Object> file(Req req, Store store, Store.FileItem file) {
		Store.User user = store.users.get(file.userId);
		return obj("fileId", file.id, "file_name", file.name, "file_path", fileUrl(req, file),
				"first_name", user == null ? "" : user.firstName, "last_name", user == null ? "" : user.lastName,
				"size", size(file.bytes), "uploaded_date", file.uploadedAt.substring(0, 10));
	}

	/** ProjectClientCheckListJsonData. */
	static Map<String, Object> checklistItem(Store store, Store.ChecklistItem item) {
		return obj("id", item.id, "text", item.text, "status", item.status,
				"updatedByName", store.fullName(item.updatedById), "updated_at", item.updatedAt);
	}

	// ----------------------------------------------------------------- tasks

	static String yesNo(boolean value) {
		return value ? "yes" : "no";
	}

	/** Days left for an open task with an end date not passed, else null. */
	static Integer remainDays(Store.Task task) {
		String status = Store.effectiveStatus(task.status, task.endDate);
		if (!"active".equals(status) || !Store.isDate(task.endDate)) {
			return null;
		}
		return daysUntil(task.endDate);
	}

	/** Share of sub-tasks done (100 for a completed task). */
	static int completion(Store store, Store.Task task) {
		if ("completed".equals(task.status)) {
			return 100;
		}
		List<Store.SubTask> subTasks = store.subTasksOf(task.id);
		int done = 0;
		for (Store.SubTask subTask : subTasks) {
			if ("completed".equals(subTask.status)) {
				done++;
			}
		}
		return percent(done, subTasks.size());
	}

	/** TasksJsonData, seen by the given user. */
	static Map<String, Object> task(Store store, Store.Task task, Store.User viewer) {
		Store.Project project = store.projects.get(task.projectId);
		List<Store.SubTask> subTasks = store.subTasksOf(task.id);
		int remain = 0;
		for (Store.SubTask subTask : subTasks) {
			if (!"completed".equals(subTask.status)) {
				remain++;
			}
		}
		Integer days = remainDays(task);
		boolean canEdit = store.canEdit(viewer, task);
		return obj("id", task.id, "name", task.name, "project_id", task.projectId,
				"project_name", project == null ? "" : project.name, "note", task.note,
				"status", Store.effectiveStatus(task.status, task.endDate),
				"start_date", date(task.startDate), "end_date", date(task.endDate),
				"completed_on", task.completedOn == null ? "" : task.completedOn, "updated_at", task.updatedAt,
				"changeStatusOrEditDeletePermission", yesNo(canEdit),
				"canComment", yesNo(store.canSee(viewer, task)),
				"canEditSubTask", yesNo(canEdit || task.assignees.contains(viewer.id)),
				"completionPercentage", completion(store, task), "remainDays", days == null ? "" : String.valueOf(days),
				"totalSubTasks", subTasks.size(), "remainSubTask", remain,
				"totalComments", store.commentsOf("task", task.id).size(),
				"totalFiles", store.filesOf("task", task.id).size());
	}

	/** TaskSubTaskJsonData. */
	static Map<String, Object> subTask(Store store, Store.SubTask subTask) {
		return obj("id", subTask.id, "text", subTask.text, "status", subTask.status,
				"updatedByName", store.fullName(subTask.updatedById), "updated_at", subTask.updatedAt);
	}

	static List<Object> subTasks(Store store, String taskId) {
		List<Object> list = Envelope.list();
		for (Store.SubTask subTask : store.subTasksOf(taskId)) {
			list.add(subTask(store, subTask));
		}
		return list;
	}

	// ----------------------------------------------------------------- calendar, timesheet, to-dos, reminders

	/** EventsJsonData (times HH:mm:ss, the people as UsersJsonData). */
	static Map<String, Object> event(Store store, Store.Event event, Store.User viewer) {
		List<Object> people = Envelope.list();
		for (String id : event.collaborators) {
			people.add(obj("name", store.fullName(id)));
		}
		return obj("id", event.id, "title", event.title, "start_time", event.startTime, "end_time", event.endTime,
				"category", event.category, "location", event.location, "notes", event.notes,
				"editdelete", yesNo(viewer.id.equals(event.creatorId)), "users", people);
	}

	/** EventsCreatedByMeJsonData (date yyyy-MM-dd, times HH:mm:ss). */
	static Map<String, Object> eventCreatedByMe(Store.Event event) {
		return obj("id", event.id, "title", event.title, "date", event.date, "start_time", event.startTime,
				"end_time", event.endTime, "category", event.category, "location", event.location, "notes", event.notes);
	}

	/** EventEntryJsonData for the edit screen (date "dd MMMM, yyyy", times "h:mm a"). */
	static Map<String, Object> eventEntry(Store.Event event) {
		return obj("id", event.id, "title", event.title, "date", longDate(event.date),
				"start_time", time12(event.startTime), "end_time", time12(event.endTime),
				"category", event.category, "notes", event.notes, "location", event.location);
	}

	static int[] duration(String startTime, String endTime) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(Store.TIME, Locale.US);
			long minutes = (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / 60000;
			if (minutes < 0) {
				minutes += 24 * 60;
			}
			return new int[] { (int) (minutes / 60), (int) (minutes % 60) };
		} catch (ParseException e) {
			return new int[] { 0, 0 };
		}
	}

	/** TimesheetEntryJsonData (date "dd MMMM, yyyy", times "h:mm a", as the edit screen reads them). */
	static Map<String, Object> timesheetEntry(Store store, Store.TimesheetEntry entry) {
		Store.Task task = store.tasks.get(entry.taskId);
		int[] duration = duration(entry.startTime, entry.endTime);
		return obj("id", entry.id, "title", entry.title, "date", longDate(entry.date),
				"start_time", time12(entry.startTime), "end_time", time12(entry.endTime),
				"task_id", entry.taskId, "task", task == null ? "" : task.name, "details", entry.details,
				"remarks", entry.remarks, "total_hours", String.valueOf(duration[0]),
				"total_minutes", String.valueOf(duration[1]), "approved", entry.approved ? "1" : "0",
				"approve_enable", 1, "approved_by", entry.approved ? store.fullName(entry.approvedById) : "",
				"approve_on", entry.approved ? entry.approvedOn : "", "updated_at", entry.updatedAt);
	}

	/** UnapprovedTimesheetEntryJsonData (times HH:mm:ss, updated_at yyyy-MM-dd HH:mm:ss). */
	static Map<String, Object> unapprovedEntry(Store store, Store.TimesheetEntry entry) {
		Store.Task task = store.tasks.get(entry.taskId);
		Store.User user = store.users.get(entry.userId);
		int[] duration = duration(entry.startTime, entry.endTime);
		return obj("id", entry.id, "title", entry.title, "approved", entry.approved ? "1" : "0",
				"details", entry.details, "remarks", entry.remarks, "task", task == null ? "" : task.name,
				"start_time", entry.startTime, "end_time", entry.endTime,
				"first_name", user == null ? "" : user.firstName, "last_name", user == null ? "" : user.lastName,
				"total_hours", String.valueOf(duration[0]), "total_minutes", String.valueOf(duration[1]),
				"updated_at", entry.updatedAt);
	}

	/** TodoJsonData. */
	static Map<String, Object> todo(Store.Todo todo) {
		return obj("id", todo.id, "text", todo.text, "status", todo.status, "updated_at", todo.updatedAt);
	}

	/** ReminderJsonData. */
	static Map<String, Object> reminder(Store.Reminder reminder) {
		return obj("id", reminder.id, "user_id", reminder.userId, "description", reminder.description,
				"show_at_datetime", reminder.date, "priority", reminder.priority);
	}

	/** NotificationJsonData. */
	static Map<String, Object> notification(Store.Notification notification) {
		return obj("id", notification.id, "text", notification.text, "parent_id", notification.parentId,
				"parent_type", notification.parentType, "read_status", notification.read ? "1" : "0",
				"created_at", notification.createdAt);
	}

	static List<Object> notifications(List<Store.Notification> items) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Notification notification : items) {
			list.add(notification(notification));
		}
		return list;
	}
}
