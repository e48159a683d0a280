package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tasks and sub-tasks: lists, view, add, edit, delete, status changes and the task timeline. */
class TasksApi {

	private final Store store;

	TasksApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/tasks", this::list);
		routes.put("/api/tasks/view", this::view);
		routes.put("/api/tasks/edit", this::edit);
		routes.put("/api/tasks/delete", this::delete);
		routes.put("/api/tasks/add", this::add);
		routes.put("/api/tasks/update", this::update);
		routes.put("/api/tasks/getSubTasks", this::subTasks);
		routes.put("/api/tasks/getFollowingTasks", this::following);
		routes.put("/api/tasks/changeTaskStatus", this::changeStatus);
		routes.put("/api/tasks/changeSubTaskStatus", this::changeSubTaskStatus);
		routes.put("/api/tasks/deleteSubTask", this::deleteSubTask);
		routes.put("/api/tasks/addSubTask", this::addSubTask);
		routes.put("/api/tasks/getMyProjectsList", this::myProjects);
		routes.put("/api/tasks/loadMoreTimelineData", this::moreTimeline);
	}

	/** The task of the "task-id" field if the user may see it, else null. */
	private Store.Task task(Req req) {
		Store.Task task = store.tasks.get(req.p("task-id"));
		return task != null && store.canSee(req.user, task) ? task : null;
	}

	private static Map<String, Object> noTask() {
		return error("This task does not exist.");
	}

	private List<Object> myProjects(Store.User user) {
		List<Object> projects = Envelope.list();
		for (Store.Project project : store.projectsOf(user)) {
			projects.add(Views.projectOption(project.id, project.name));
		}
		return projects;
	}

	/** "None" (id 0) and the user's projects, for the project spinner of the task screen. */
	private List<Object> projectChoices(Store.User user) {
		List<Object> projects = myProjects(user);
		projects.add(0, Views.projectOption("0", "None"));
		return projects;
	}

	/** The user's tasks (created or assigned), or every task of "project-id" the user may see. */
	private Map<String, Object> list(Req req) {
		String projectId = req.p("project-id");
		List<Object> tasks = Envelope.list();
		for (Store.Task task : store.tasks.values()) {
			boolean mine = req.user.id.equals(task.creatorId) || task.assignees.contains(req.user.id);
			if (projectId.isEmpty() ? mine : task.projectId.equals(projectId) && store.canSee(req.user, task)) {
				tasks.add(Views.task(store, task, req.user));
			}
		}
		return ok("Tasks", obj("projects", myProjects(req.user), "tasks", tasks));
	}

	private Map<String, Object> following(Req req) {
		List<Object> tasks = Envelope.list();
		for (Store.Task task : store.tasks.values()) {
			if (task.followers.contains(req.user.id)) {
				tasks.add(Views.task(store, task, req.user));
			}
		}
		return ok("Tasks", obj("project_name", "", "fromTasksFollowing", "yes", "projects", myProjects(req.user),
				"tasks", tasks));
	}

	private Map<String, Object> view(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		Map<String, Object> taskJson = Views.task(store, task, req.user);
		Store.Project project = store.projects.get(task.projectId);
		List<Store.SubTask> subTasks = store.subTasksOf(task.id);
		int completed = 0;
		for (Store.SubTask subTask : subTasks) {
			if ("completed".equals(subTask.status)) {
				completed++;
			}
		}
		Integer remainDays = Views.remainDays(task);
		List<Store.TimelineItem> timeline = store.timelineOf("task", task.id);
		return ok("Task", obj("taskData", task.name, "project_name", project == null ? "" : project.name,
				"changeStatusOrEditDeletePermission", taskJson.get("changeStatusOrEditDeletePermission"),
				"canComment", taskJson.get("canComment"), "canEditSubTask", taskJson.get("canEditSubTask"),
				"taskUserID", task.creatorId, "totalTimelineData", timeline.size(),
				"getStorageLocation", "local", "getBucketName", "",
				"remainDays", remainDays == null ? 0 : remainDays, "completionPercentage", Views.completion(store, task),
				"totalSubTasks", subTasks.size(), "remainSubTask", subTasks.size() - completed,
				"completedSubTask", completed, "totalComments", store.commentsOf("task", task.id).size(),
				"totalFiles", store.filesOf("task", task.id).size(),
				"taskUserName", Views.userNames(store, task.assignees),
				"taskFollowers", Views.userNames(store, task.followers),
				"subTasks", Views.subTasks(store, task.id),
				"timelineData", Views.timeline(req, store, Store.first(timeline, ProjectsApi.TIMELINE_PAGE)),
				"taskDetails", ProjectsApi.singleton(taskJson)));
	}

	private Map<String, Object> edit(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		// The edit form shows and reads back its dates as "dd MMMM, yyyy"; a task without dates comes without them.
		Map<String, Object> taskJson = Views.task(store, task, req.user);
		taskJson.remove("start_date");
		taskJson.remove("end_date");
		if (Store.isDate(task.startDate)) {
			taskJson.put("start_date", Views.longDate(task.startDate));
		}
		if (Store.isDate(task.endDate)) {
			taskJson.put("end_date", Views.longDate(task.endDate));
		}
		return ok("Task", obj("projectName", projectChoices(req.user),
				"taskData", ProjectsApi.singleton(taskJson),
				"taskUserName", Views.userNames(store, task.assignees),
				"taskFollowerName", Views.userNames(store, task.followers),
				"subTask", Views.subTasks(store, task.id)));
	}

	private Map<String, Object> delete(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		store.deleteTask(task);
		return ok("The task has been deleted.");
	}

	private String projectId(Req req) {
		return store.projects.containsKey(req.p("projectID")) ? req.p("projectID") : "0";
	}

	private boolean nameTaken(String name, String projectId, String exceptId) {
		for (Store.Task task : store.tasks.values()) {
			if (task.projectId.equals(projectId) && task.name.equalsIgnoreCase(name) && !task.id.equals(exceptId)) {
				return true;
			}
		}
		return false;
	}

	/** "subTasks" is "" or the JSON text of an array of sub-task texts. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> add(Req req) throws Exception {
		String name = req.p("taskName").trim();
		String projectId = projectId(req);
		if (name.isEmpty() || nameTaken(name, projectId, null)) {
			return error("A task with this name already exists in this project.");
		}
		Store.Task task = store.addTask(req.user, name, projectId, req.p("note"), store.userIds(req.p("assignee")),
				store.userIds(req.p("followers")), req.p("startDate"), req.p("endDate"));
		if (!req.p("subTasks").trim().isEmpty()) {
			for (Object text : new ObjectMapper().readValue(req.p("subTasks"), List.class)) {
				store.addSubTask(req.user, task, String.valueOf(text));
			}
		}
		return ok("The task has been added.", obj("taskId", Integer.parseInt(task.id)));
	}

	/** "startDate" and "endDate" come only when set (a date not sent is cleared); "status" only without a start date. */
	private Map<String, Object> update(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		String name = req.p("taskName").trim();
		String projectId = projectId(req);
		if (name.isEmpty() || nameTaken(name, projectId, task.id)) {
			return error("A task with this name already exists in this project.");
		}
		task.name = name;
		task.projectId = projectId;
		task.note = req.p("note");
		task.startDate = req.p("startDate");
		task.endDate = req.p("endDate");
		String status = req.p("status").trim().toLowerCase();
		if (("active".equals(status) || "delayed".equals(status)) && "completed".equals(task.status)
				|| "completed".equals(status) && !"completed".equals(task.status)) {
			store.toggleTask(req.user, task);
		}
		task.updatedAt = Store.now();
		store.setPeople(req.user, task, store.userIds(req.p("assignee")), store.userIds(req.p("followers")));
		store.addTimeline(req.user, "task", task.id, "updated the task " + task.name);
		return ok("The task has been updated.", obj("taskId", Integer.parseInt(task.id)));
	}

	private Map<String, Object> subTasks(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		return ok("Sub-tasks", obj("subTaskList", Views.subTasks(store, task.id)));
	}

	/** Completes an open task or reopens a completed one; "data" is the new status. */
	private Map<String, Object> changeStatus(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		store.toggleTask(req.user, task);
		return ok("The status has been changed.", Store.effectiveStatus(task.status, task.endDate));
	}

	private Store.SubTask subTask(Req req) {
		Store.SubTask subTask = store.subTasks.get(req.p("sub-task-id"));
		Store.Task task = subTask == null ? null : store.tasks.get(subTask.taskId);
		return task != null && store.canSee(req.user, task) ? subTask : null;
	}

	private Map<String, Object> changeSubTaskStatus(Req req) {
		Store.SubTask subTask = subTask(req);
		if (subTask == null) {
			return error("This sub-task does not exist.");
		}
		subTask.status = "completed".equals(subTask.status) ? "active" : "completed";
		subTask.updatedById = req.user.id;
		subTask.updatedAt = Store.now();
		if ("completed".equals(subTask.status)) {
			store.addTimeline(req.user, "task", subTask.taskId, "completed the sub-task " + subTask.text);
		}
		return ok("The status has been changed.", obj("updatedStatus", subTask.status));
	}

	private Map<String, Object> deleteSubTask(Req req) {
		Store.SubTask subTask = subTask(req);
		if (subTask == null) {
			return error("This sub-task does not exist.");
		}
		store.subTasks.remove(subTask.id);
		return ok("The sub-task has been deleted.");
	}

	private Map<String, Object> addSubTask(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		if (req.p("sub-task-text").trim().isEmpty()) {
			return error("Please write the sub-task.");
		}
		Store.SubTask subTask = store.addSubTask(req.user, task, req.p("sub-task-text").trim());
		List<Object> added = new ArrayList<Object>();
		added.add(Views.subTask(store, subTask));
		return ok("The sub-task has been added.", obj("subTaskData", added));
	}

	private Map<String, Object> myProjects(Req req) {
		return ok("Projects", obj("projectList", projectChoices(req.user)));
	}

	private Map<String, Object> moreTimeline(Req req) {
		Store.Task task = task(req);
		if (task == null) {
			return noTask();
		}
		List<Store.TimelineItem> timeline = store.timelineOf("task", task.id);
		return ok("Timeline", obj("loadMoreTimeLineData", Views.timeline(req, store,
				Store.olderThan(timeline, t -> t.id, req.p("last-record-id"), ProjectsApi.TIMELINE_PAGE))));
	}
}
