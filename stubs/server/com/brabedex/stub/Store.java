package com.brabedex.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The in-memory state of the team server stand-in, seeded at start, and the operations that change
 * it together with what follows from them (timeline entries, notifications to other users).
 * Fields are public so tests can read the state (synchronize on the store).
 * <p>
 * Who sees what: admins see every project, others the projects they created or collaborate on; a
 * task is seen by the people in it (creator, assignees, followers) and the members of its project;
 * admins, managers and a task's creator may edit it ("changeStatusOrEditDeletePermission").
 * To-dos, reminders, timesheet entries and notifications belong to one user; events to their
 * creator and the users invited.
 * <p>
 * <b>Seed</b> (dates are relative to the day the server starts; ids are numbered per kind from 1):
 * <ul>
 * <li>Accounts (e-mail / password, role, name, user id):
 *   admin@team.local / admin123, admin, Adam Admin, 1;
 *   manager@team.local / manager123, manager, Mary Manager, 2;
 *   leader@team.local / leader123, leader, Leo Leader, 3;
 *   user@team.local / user123, user, Uma User, 4 (a member of project 1, assignee of task 1,
 *   follower of task 3, invited to two events; one comment, one file and one timesheet entry,
 *   no to-dos or reminders);
 *   empty@team.local / empty123, user, Eve Empty, 5 (owns and belongs to nothing).</li>
 * <li>Clients: 1 Northwind Traders, 2 Contoso Ltd (plus "None", id 0, in the client lists).</li>
 * <li>Projects: 1 "Website Relaunch" (by admin; admin, manager, leader, user; client 1 with a
 *   client note; today-20 to today+30; active); 2 "Mobile App" (by admin; admin, leader; client 2;
 *   ended today-5, so delayed); 3 "Office Move" (by manager; manager, admin; completed).</li>
 * <li>Tasks: 1 "Design home page" (project 1, by admin, assignees admin and user, follower
 *   manager, due today+5, sub-tasks "Wireframes" done and "Colour palette" open); 2 "Write
 *   content" (project 1, by manager, assignee admin, follower leader, completed yesterday);
 *   3 "Fix login bug" (project 2, by leader, assignee admin, follower user, due today-2 so
 *   delayed, sub-task "Reproduce on Android"); 4 "Set up CI" (project 2, by admin, assignee
 *   leader, follower admin, due today+7); 5 "Pack boxes" (project 3, by manager, assignee
 *   manager, completed); 6 "Renew domain" (no project, by admin, assignee admin, due today+3).</li>
 * <li>Comments: two on project 1 (manager; admin tagging Uma User), one on task 1 (user).</li>
 * <li>Files: "brief.txt" on project 1, "wireframe.txt" on task 1, client file "contract.txt" on
 *   project 1 (served at /files/{id}/{name}).</li>
 * <li>Client check list of project 1: "Sign contract" (completed), "Send invoice" (active).</li>
 * <li>Events: "Sprint planning" (admin with leader) yesterday; "Team stand-up" (admin with manager, leader, user)
 *   and "Client call" (manager with admin) today; "Design review" (admin with user) tomorrow.
 *   Categories: Meeting, Call, Review, Travel, Other.</li>
 * <li>Timesheet: admin today "Home page layout" (task 1, not approved) and yesterday "Login bug
 *   analysis" (task 3, approved by manager); user today "Wireframes" (task 1, not approved).</li>
 * <li>To-dos of admin: "Book meeting room", "Send weekly report" (completed), "Order business
 *   cards".</li>
 * <li>Reminders of admin: "Submit expenses" (today-2, low), "Call the client" (today+1, high),
 *   "Renew domain" (today+3, medium).</li>
 * <li>Notifications follow from the seeded actions of other users (tasks assigned or followed,
 *   collaborators added, comments, event invitations): admin 6 (the oldest read), manager 5,
 *   leader 8, user 7, empty none.</li>
 * <li>Features of the team (sent at login): calendar, timesheet, todo and reminders all on.</li>
 * </ul>
 */
public class Store {

	public static final String DATE = "yyyy-MM-dd";
	public static final String TIME = "HH:mm:ss";
	public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	/** What the app takes for "no date". */
	public static final String NO_DATE = "0000-00-00";

	/** A 48x48 grey PNG for users without a profile image. */
	static final byte[] DEFAULT_PROFILE_IMAGE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAAAAAByaaZbAAAALklEQVR4Xu3LsQ0AAAiEwN9/FKe0txFbw5UkpI4yw8aBcCAcCAfCgXAgHIgPQwMVGvpMLPggCgAAAABJRU5ErkJggg==");

	public static class User {
		public String id, email, password, role, firstName, lastName;
		public String notifyByEmail = "1";
		public String about = "", website = "", phone = "", facebook = "", twitter = "", googleplus = "", linkedin = "";
		/** A profile image the user set, null for the default one. */
		public byte[] imageBytes;
		public String imageMimeType;
		/** Counts image changes, so a changed image gets a new URL past image caches. */
		public int imageVersion;

		public String fullName() {
			return firstName + " " + lastName;
		}
	}

	public static class Client {
		public String id, firmName;
	}

	public static class Project {
		public String id, name, description, note, startDate, endDate, status, clientId, clientNote, creatorId;
		public List<String> collaborators = new ArrayList<String>();
		public String updatedAt;
	}

	public static class ChecklistItem {
		public String id, projectId, text, status, updatedById, updatedAt;
	}

	public static class Task {
		public String id, name, projectId, note, startDate, endDate, status, completedOn, creatorId;
		public List<String> assignees = new ArrayList<String>();
		public List<String> followers = new ArrayList<String>();
		public String updatedAt;
	}

	public static class SubTask {
		public String id, taskId, text, status, updatedById, updatedAt;
	}

	public static class Comment {
		public String id, parentType, parentId, text, userId, taggedUserIds, createdAt;
	}

	public static class FileItem {
		/** parentType is "project", "task" or "clientFile" (a client file of a project). */
		public String id, parentType, parentId, name, mimeType, userId, uploadedAt;
		public byte[] bytes;
	}

	public static class TimelineItem {
		public String id, parentType, parentId, userId, text, createdAt;
	}

	public static class Event {
		public String id, title, date, startTime, endTime, category, location, notes, creatorId;
		public List<String> collaborators = new ArrayList<String>();
	}

	public static class TimesheetEntry {
		public String id, userId, title, date, startTime, endTime, taskId, details, remarks;
		public boolean approved;
		public String approvedById, approvedOn, updatedAt;
	}

	public static class Todo {
		public String id, userId, text, status, updatedAt;
	}

	public static class Reminder {
		public String id, userId, description, date, priority;
	}

	public static class Notification {
		public String id, userId, text, parentType, parentId, createdAt;
		public boolean read;
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Client> clients = new LinkedHashMap<String, Client>();
	public final Map<String, Project> projects = new LinkedHashMap<String, Project>();
	public final Map<String, ChecklistItem> checklist = new LinkedHashMap<String, ChecklistItem>();
	public final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
	public final Map<String, SubTask> subTasks = new LinkedHashMap<String, SubTask>();
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	public final Map<String, FileItem> files = new LinkedHashMap<String, FileItem>();
	public final Map<String, TimelineItem> timeline = new LinkedHashMap<String, TimelineItem>();
	public final Map<String, Event> events = new LinkedHashMap<String, Event>();
	public final Map<String, TimesheetEntry> timesheet = new LinkedHashMap<String, TimesheetEntry>();
	public final Map<String, Todo> todos = new LinkedHashMap<String, Todo>();
	public final Map<String, Reminder> reminders = new LinkedHashMap<String, Reminder>();
	public final Map<String, Notification> notifications = new LinkedHashMap<String, Notification>();
	public final List<String> categories = new ArrayList<String>(
			Arrays.asList("Meeting", "Call", "Review", "Travel", "Other"));

	/** The key /apiinit handed out; null while the app is not registered. */
	public String secretKey;
	/** Registrations received at /appthrottle, each the fields the app sent. */
	public final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();
	/** user-api-key to user id, one per login until logout. */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** The team's features ("1" on, "0" off), handed to the app at login. */
	public final Map<String, String> features = new LinkedHashMap<String, String>();
	{
		features.put("calendar", "1");
		features.put("timesheet", "1");
		features.put("todo", "1");
		features.put("reminders", "1");
	}
	/** Recovery mails the server would have sent (/forgotPassword). */
	public final List<String> passwordRecoveries = new ArrayList<String>();

	private final Map<String, Integer> counters = new HashMap<String, Integer>();

	Store() {
		seed();
	}

	// ----------------------------------------------------------------- dates

	static String format(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
	}

	/** Today plus the given number of days, as yyyy-MM-dd. */
	public static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return format(calendar, DATE);
	}

	public static String today() {
		return day(0);
	}

	public static String now() {
		return format(Calendar.getInstance(), DATE_TIME);
	}

	static boolean isDate(String date) {
		return date != null && !date.isEmpty() && !NO_DATE.equals(date);
	}

	/** The stored status, or "delayed" when the end date has passed and it is not completed. */
	static String effectiveStatus(String status, String endDate) {
		if ("completed".equals(status) || "delayed".equals(status)) {
			return status;
		}
		if (isDate(endDate) && endDate.compareTo(today()) < 0) {
			return "delayed";
		}
		return "active";
	}

	// ----------------------------------------------------------------- look-ups

	String nextId(String kind) {
		Integer next = counters.get(kind);
		next = next == null ? 1 : next + 1;
		counters.put(kind, next);
		return String.valueOf(next);
	}

	public User userByEmail(String email) {
		for (User user : users.values()) {
			if (email != null && user.email.equalsIgnoreCase(email.trim())) {
				return user;
			}
		}
		return null;
	}

	User userBySession(String email, String apiKey) {
		String userId = apiKey == null ? null : sessions.get(apiKey);
		User user = userId == null ? null : users.get(userId);
		return user != null && email != null && user.email.equalsIgnoreCase(email.trim()) ? user : null;
	}

	String fullName(String userId) {
		User user = users.get(userId);
		return user == null ? "" : user.fullName();
	}

	static boolean isAdmin(User user) {
		return "admin".equals(user.role);
	}

	/** Admins see every project; others the ones they created or collaborate on. */
	boolean isMember(User user, Project project) {
		return isAdmin(user) || user.id.equals(project.creatorId) || project.collaborators.contains(user.id);
	}

	List<String> members(Project project) {
		List<String> ids = new ArrayList<String>();
		addOnce(ids, project.creatorId);
		for (String id : project.collaborators) {
			addOnce(ids, id);
		}
		return ids;
	}

	List<Project> projectsOf(User user) {
		return where(projects.values(), project -> isMember(user, project));
	}

	boolean isInvolved(User user, Task task) {
		return user.id.equals(task.creatorId) || task.assignees.contains(user.id) || task.followers.contains(user.id);
	}

	/** A task is seen by admins, the people in it and the members of its project. */
	boolean canSee(User user, Task task) {
		Project project = projects.get(task.projectId);
		return isAdmin(user) || isInvolved(user, task) || (project != null && isMember(user, project));
	}

	/** Admins, managers and the task's creator may edit, delete and change its status. */
	boolean canEdit(User user, Task task) {
		return isAdmin(user) || "manager".equals(user.role) || user.id.equals(task.creatorId);
	}

	List<String> people(Task task) {
		List<String> ids = new ArrayList<String>();
		addOnce(ids, task.creatorId);
		for (String id : task.assignees) {
			addOnce(ids, id);
		}
		for (String id : task.followers) {
			addOnce(ids, id);
		}
		return ids;
	}

	List<Task> tasksOfProject(String projectId) {
		return where(tasks.values(), task -> task.projectId.equals(projectId));
	}

	List<SubTask> subTasksOf(String taskId) {
		return where(subTasks.values(), subTask -> subTask.taskId.equals(taskId));
	}

	List<Comment> commentsOf(String parentType, String parentId) {
		return where(comments.values(), comment -> comment.parentType.equals(parentType) && comment.parentId.equals(parentId));
	}

	List<FileItem> filesOf(String parentType, String parentId) {
		return where(files.values(), file -> file.parentType.equals(parentType) && file.parentId.equals(parentId));
	}

	/** Timeline entries of a project or task, newest first. */
	List<TimelineItem> timelineOf(String parentType, String parentId) {
		return newestFirst(where(timeline.values(), item -> item.parentType.equals(parentType) && item.parentId.equals(parentId)));
	}

	/** Timeline entries made by a user, newest first. */
	List<TimelineItem> timelineOfUser(String userId) {
		return newestFirst(where(timeline.values(), item -> item.userId.equals(userId)));
	}

	/** Notifications of a user, newest first. */
	List<Notification> notificationsOf(String userId) {
		return newestFirst(where(notifications.values(), notification -> notification.userId.equals(userId)));
	}

	int unreadCount(String userId) {
		int count = 0;
		for (Notification notification : notifications.values()) {
			if (notification.userId.equals(userId) && !notification.read) {
				count++;
			}
		}
		return count;
	}

	/** The ids in a comma-joined list ("3,7," gives 3 and 7), known users only. */
	List<String> userIds(String commaJoined) {
		List<String> ids = new ArrayList<String>();
		for (String id : commaJoined.split(",")) {
			if (users.containsKey(id.trim())) {
				addOnce(ids, id.trim());
			}
		}
		return ids;
	}

	private static void addOnce(List<String> ids, String id) {
		if (id != null && !ids.contains(id)) {
			ids.add(id);
		}
	}

	/** The first max entries of a list. */
	/** The items that pass the test, in the store's order. */
	static <T> List<T> where(Collection<T> items, Predicate<T> test) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			if (test.test(item)) {
				list.add(item);
			}
		}
		return list;
	}

	static <T> List<T> newestFirst(List<T> list) {
		Collections.reverse(list);
		return list;
	}

	static <T> List<T> first(List<T> list, int max) {
		return new ArrayList<T>(list.subList(0, Math.min(max, list.size())));
	}

	/** For "load more": the entries of a newest-first list older than the given id, at most max. */
	static <T> List<T> olderThan(List<T> newestFirst, Function<T, String> idOf, String lastId, int max) {
		List<T> page = new ArrayList<T>();
		int last;
		try {
			last = Integer.parseInt(lastId.trim());
		} catch (NumberFormatException e) {
			return page;
		}
		for (T item : newestFirst) {
			if (Integer.parseInt(idOf.apply(item)) < last && page.size() < max) {
				page.add(item);
			}
		}
		return page;
	}

	// ----------------------------------------------------------------- changes

	static String link(String kind, String id, String name) {
		return "<a href='/" + kind + "/" + id + "'>" + name + "</a>";
	}

	/** Records a notification for a user other than the one who acted. */
	void notify(User actor, String userId, String parentType, String parentId, String text) {
		if (userId == null || userId.equals(actor.id) || !users.containsKey(userId)) {
			return;
		}
		Notification notification = new Notification();
		notification.id = nextId("notification");
		notification.userId = userId;
		notification.parentType = parentType;
		notification.parentId = parentId;
		notification.text = actor.fullName() + " " + text;
		notification.createdAt = now();
		notifications.put(notification.id, notification);
	}

	void addTimeline(User actor, String parentType, String parentId, String text) {
		TimelineItem item = new TimelineItem();
		item.id = nextId("timeline");
		item.parentType = parentType;
		item.parentId = parentId;
		item.userId = actor.id;
		item.text = text;
		item.createdAt = now();
		timeline.put(item.id, item);
	}

	Project addProject(User actor, String name, String description, String note, String startDate, String endDate,
			String clientId, List<String> collaborators) {
		Project project = new Project();
		project.id = nextId("project");
		project.name = name;
		project.description = description;
		project.note = note;
		project.startDate = startDate;
		project.endDate = endDate;
		project.status = "active";
		project.clientId = clientId;
		project.clientNote = "";
		project.creatorId = actor.id;
		project.updatedAt = now();
		projects.put(project.id, project);
		addTimeline(actor, "project", project.id, "created the project " + name);
		setCollaborators(actor, project, collaborators);
		return project;
	}

	/** Sets the collaborators (the creator always stays one) and tells the ones newly added. */
	void setCollaborators(User actor, Project project, List<String> collaborators) {
		List<String> before = new ArrayList<String>(project.collaborators);
		project.collaborators = new ArrayList<String>(collaborators);
		addOnce(project.collaborators, project.creatorId);
		for (String id : project.collaborators) {
			if (!before.contains(id)) {
				notify(actor, id, "project", project.id,
						"added you as a collaborator of the project " + link("project", project.id, project.name));
			}
		}
	}

	void deleteProject(Project project) {
		for (Task task : tasksOfProject(project.id)) {
			deleteTask(task);
		}
		projects.remove(project.id);
		checklist.values().removeIf(item -> item.projectId.equals(project.id));
		comments.values().removeIf(c -> c.parentType.equals("project") && c.parentId.equals(project.id));
		files.values().removeIf(f -> !f.parentType.equals("task") && f.parentId.equals(project.id));
		timeline.values().removeIf(t -> t.parentType.equals("project") && t.parentId.equals(project.id));
	}

	Task addTask(User actor, String name, String projectId, String note, List<String> assignees,
			List<String> followers, String startDate, String endDate) {
		Task task = new Task();
		task.id = nextId("task");
		task.name = name;
		task.projectId = projectId;
		task.note = note;
		task.startDate = startDate;
		task.endDate = endDate;
		task.status = "active";
		task.creatorId = actor.id;
		task.updatedAt = now();
		tasks.put(task.id, task);
		addTimeline(actor, "task", task.id, "created the task " + name);
		setPeople(actor, task, assignees, followers);
		return task;
	}

	/** Sets assignees and followers and tells the ones newly added. */
	void setPeople(User actor, Task task, List<String> assignees, List<String> followers) {
		List<String> assigneesBefore = task.assignees;
		List<String> followersBefore = task.followers;
		task.assignees = new ArrayList<String>(assignees);
		task.followers = new ArrayList<String>(followers);
		for (String id : task.assignees) {
			if (!assigneesBefore.contains(id)) {
				notify(actor, id, "task", task.id, "assigned you the task " + link("task", task.id, task.name));
			}
		}
		for (String id : task.followers) {
			if (!followersBefore.contains(id)) {
				notify(actor, id, "task", task.id, "added you as a follower of the task " + link("task", task.id, task.name));
			}
		}
	}

	/** Completes an open task, or reopens a completed one. */
	void toggleTask(User actor, Task task) {
		if ("completed".equals(task.status)) {
			task.status = "active";
			task.completedOn = null;
			addTimeline(actor, "task", task.id, "reopened the task " + task.name);
		} else {
			task.status = "completed";
			task.completedOn = now();
			addTimeline(actor, "task", task.id, "completed the task " + task.name);
		}
		task.updatedAt = now();
	}

	void deleteTask(Task task) {
		tasks.remove(task.id);
		subTasks.values().removeIf(s -> s.taskId.equals(task.id));
		comments.values().removeIf(c -> c.parentType.equals("task") && c.parentId.equals(task.id));
		files.values().removeIf(f -> f.parentType.equals("task") && f.parentId.equals(task.id));
		timeline.values().removeIf(t -> t.parentType.equals("task") && t.parentId.equals(task.id));
	}

	SubTask addSubTask(User actor, Task task, String text) {
		SubTask subTask = new SubTask();
		subTask.id = nextId("subTask");
		subTask.taskId = task.id;
		subTask.text = text;
		subTask.status = "active";
		subTask.updatedById = actor.id;
		subTask.updatedAt = now();
		subTasks.put(subTask.id, subTask);
		addTimeline(actor, "task", task.id, "added the sub-task " + text);
		return subTask;
	}

	/** Posts a comment and tells the tagged users and the people of its project or task. */
	Comment addComment(User actor, String parentType, String parentId, String text, String taggedUserIds) {
		Comment comment = new Comment();
		comment.id = nextId("comment");
		comment.parentType = parentType;
		comment.parentId = parentId;
		comment.text = text;
		comment.userId = actor.id;
		comment.taggedUserIds = taggedUserIds;
		comment.createdAt = now();
		comments.put(comment.id, comment);
		List<String> told = userIds(taggedUserIds);
		String name;
		if ("project".equals(parentType)) {
			Project project = projects.get(parentId);
			told.addAll(members(project));
			name = project.name;
		} else {
			Task task = tasks.get(parentId);
			told.addAll(people(task));
			name = task.name;
		}
		addTimeline(actor, parentType, parentId, "commented on the " + parentType + " " + name);
		List<String> done = new ArrayList<String>();
		for (String id : told) {
			if (!done.contains(id)) {
				done.add(id);
				notify(actor, id, "comment", parentId, "commented on the " + parentType + " " + link(parentType, parentId, name));
			}
		}
		return comment;
	}

	FileItem addFile(User actor, String parentType, String parentId, String name, String mimeType, byte[] bytes) {
		FileItem file = new FileItem();
		file.id = nextId("file");
		file.parentType = parentType;
		file.parentId = parentId;
		file.name = name;
		file.mimeType = mimeType;
		file.bytes = bytes;
		file.userId = actor.id;
		file.uploadedAt = now();
		files.put(file.id, file);
		if (!"clientFile".equals(parentType)) {
			addTimeline(actor, parentType, parentId, "uploaded the file " + name);
		}
		return file;
	}

	Event addEvent(User actor, String title, String date, String startTime, String endTime, String category,
			String location, String notes, List<String> collaborators) {
		Event event = new Event();
		event.id = nextId("event");
		event.title = title;
		event.date = date;
		event.startTime = startTime;
		event.endTime = endTime;
		event.category = category;
		event.location = location;
		event.notes = notes;
		event.creatorId = actor.id;
		events.put(event.id, event);
		setEventPeople(actor, event, collaborators);
		return event;
	}

	/** Sets who takes part in an event and tells the ones newly invited. */
	void setEventPeople(User actor, Event event, List<String> collaborators) {
		List<String> before = event.collaborators;
		event.collaborators = new ArrayList<String>(collaborators);
		for (String id : event.collaborators) {
			if (!before.contains(id)) {
				notify(actor, id, "reminder", event.id, "invited you to the event "
						+ link("calendar", event.id, event.title) + " on " + event.date);
			}
		}
	}

	boolean takesPart(User user, Event event) {
		return user.id.equals(event.creatorId) || event.collaborators.contains(user.id);
	}

	TimesheetEntry addTimesheetEntry(User actor, String title, String date, String startTime, String endTime,
			String taskId, String details, String remarks) {
		TimesheetEntry entry = new TimesheetEntry();
		entry.id = nextId("timesheet");
		entry.userId = actor.id;
		entry.title = title;
		entry.date = date;
		entry.startTime = startTime;
		entry.endTime = endTime;
		entry.taskId = taskId;
		entry.details = details;
		entry.remarks = remarks;
		entry.updatedAt = now();
		timesheet.put(entry.id, entry);
		return entry;
	}

	void approve(User approver, TimesheetEntry entry) {
		entry.approved = true;
		entry.approvedById = approver.id;
		entry.approvedOn = today();
		entry.updatedAt = now();
	}

	Todo addTodo(User actor, String text) {
		Todo todo = new Todo();
		todo.id = nextId("todo");
		todo.userId = actor.id;
		todo.text = text;
		todo.status = "active";
		todo.updatedAt = now();
		todos.put(todo.id, todo);
		return todo;
	}

	Reminder addReminder(String userId, String description, String date, String priority) {
		Reminder reminder = new Reminder();
		reminder.id = nextId("reminder");
		reminder.userId = userId;
		reminder.description = description;
		reminder.date = date;
		reminder.priority = priority;
		reminders.put(reminder.id, reminder);
		return reminder;
	}

	// ----------------------------------------------------------------- seed

	private User addUser(String email, String password, String role, String firstName, String lastName) {
		User user = new User();
		user.id = nextId("user");
		user.email = email;
		user.password = password;
		user.role = role;
		user.firstName = firstName;
		user.lastName = lastName;
		users.put(user.id, user);
		return user;
	}

	private Client addClient(String firmName) {
		Client client = new Client();
		client.id = nextId("client");
		client.firmName = firmName;
		clients.put(client.id, client);
		return client;
	}

	private ChecklistItem addChecklistItem(User actor, Project project, String text, String status) {
		ChecklistItem item = new ChecklistItem();
		item.id = nextId("checklist");
		item.projectId = project.id;
		item.text = text;
		item.status = status;
		item.updatedById = actor.id;
		item.updatedAt = now();
		checklist.put(item.id, item);
		return item;
	}

	private static byte[] text(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private void seed() {
		User admin = addUser("admin@team.local", "admin123", "admin", "Adam", "Admin");
		User manager = addUser("manager@team.local", "manager123", "manager", "Mary", "Manager");
		User leader = addUser("leader@team.local", "leader123", "leader", "Leo", "Leader");
		User user = addUser("user@team.local", "user123", "user", "Uma", "User");
		addUser("empty@team.local", "empty123", "user", "Eve", "Empty");
		admin.about = "Runs the team's projects.";
		admin.website = "http://team.local";
		admin.phone = "+1 555 0100";

		Client northwind = addClient("Northwind Traders");
		Client contoso = addClient("Contoso Ltd");

		Project website = addProject(admin, "Website Relaunch", "New website for Northwind Traders.",
				"Launch before the trade fair.", day(-20), day(30), northwind.id,
				Arrays.asList(admin.id, manager.id, leader.id, user.id));
		website.clientNote = "Prefers a weekly status call on Mondays.";
		Project mobile = addProject(admin, "Mobile App", "Android app for Contoso's field staff.", "",
				day(-40), day(-5), contoso.id, Arrays.asList(admin.id, leader.id));
		Project move = addProject(manager, "Office Move", "Move to the new office.", "", day(-30), day(-10), "0",
				Arrays.asList(manager.id, admin.id));
		move.status = "completed";

		Task design = addTask(admin, "Design home page", website.id, "Follow the new brand guide.",
				Arrays.asList(admin.id, user.id), Arrays.asList(manager.id), day(-10), day(5));
		Task content = addTask(manager, "Write content", website.id, "Texts for all pages.",
				Arrays.asList(admin.id), Arrays.asList(leader.id), day(-15), day(10));
		toggleTask(admin, content);
		content.completedOn = day(-1) + " 16:30:00";
		Task login = addTask(leader, "Fix login bug", mobile.id, "Login fails on slow networks.",
				Arrays.asList(admin.id), Arrays.asList(user.id), day(-7), day(-2));
		addTask(admin, "Set up CI", mobile.id, "", Arrays.asList(leader.id), Arrays.asList(admin.id), day(-3), day(7));
		Task boxes = addTask(manager, "Pack boxes", move.id, "", Arrays.asList(manager.id), new ArrayList<String>(),
				day(-20), day(-12));
		toggleTask(manager, boxes);
		addTask(admin, "Renew domain", "0", "Before it expires.", Arrays.asList(admin.id), new ArrayList<String>(),
				"", day(3));

		SubTask wireframes = addSubTask(admin, design, "Wireframes");
		wireframes.status = "completed";
		addSubTask(admin, design, "Colour palette");
		addSubTask(leader, login, "Reproduce on Android");

		addComment(manager, "project", website.id, "Kick-off went well.", "");
		addComment(admin, "project", website.id, "@[Uma User](contact:" + user.id + ") please review the brief.", user.id);
		addComment(user, "task", design.id, "Wireframes are ready.", "");

		addFile(admin, "project", website.id, "brief.txt", "text/plain", text("Project brief: relaunch the website.\n"));
		addFile(user, "task", design.id, "wireframe.txt", "text/plain", text("Header, hero, three columns, footer.\n"));
		addFile(manager, "clientFile", website.id, "contract.txt", "text/plain", text("Contract with Northwind Traders.\n"));

		addChecklistItem(manager, website, "Sign contract", "completed");
		addChecklistItem(admin, website, "Send invoice", "active");

		addEvent(admin, "Sprint planning", day(-1), "10:00:00", "11:00:00", "Meeting", "Room 1", "", Arrays.asList(leader.id));
		addEvent(admin, "Team stand-up", today(), "09:30:00", "09:45:00", "Meeting", "Room 1", "Short updates only.",
				Arrays.asList(manager.id, leader.id, user.id));
		addEvent(manager, "Client call", today(), "14:00:00", "15:00:00", "Call", "Phone", "Status of the relaunch.",
				Arrays.asList(admin.id));
		addEvent(admin, "Design review", day(1), "11:00:00", "12:00:00", "Review", "Room 2", "", Arrays.asList(user.id));

		addTimesheetEntry(admin, "Home page layout", today(), "09:00:00", "12:30:00", design.id, "Layout of the hero area.", "");
		TimesheetEntry analysis = addTimesheetEntry(admin, "Login bug analysis", day(-1), "13:00:00", "15:00:00", login.id,
				"Traced the time-out.", "Needs a server change.");
		approve(manager, analysis);
		addTimesheetEntry(user, "Wireframes", today(), "10:00:00", "11:30:00", design.id, "First draft.", "");

		addTodo(admin, "Book meeting room");
		Todo report = addTodo(admin, "Send weekly report");
		report.status = "completed";
		addTodo(admin, "Order business cards");

		addReminder(admin.id, "Submit expenses", day(-2), "1");
		addReminder(admin.id, "Call the client", day(1), "3");
		addReminder(admin.id, "Renew domain", day(3), "2");

		// the admin's oldest notification has been read
		for (Notification notification : notifications.values()) {
			if (notification.userId.equals(admin.id)) {
				notification.read = true;
				break;
			}
		}
	}
}
