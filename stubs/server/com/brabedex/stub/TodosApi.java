package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The user's to-dos, newest first, in pages of 8. */
class TodosApi {

	static final int PAGE = 8;

	private final Store store;

	TodosApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/todos", this::list);
		routes.put("/api/todos/loadMoreToDoData", this::more);
		routes.put("/api/todos/changeToDoStatus", this::changeStatus);
		routes.put("/api/todos/deleteThisTodo", this::delete);
		routes.put("/api/todos/markAllCompleted", this::markAllCompleted);
		routes.put("/api/todos/deleteCompleted", this::deleteCompleted);
		routes.put("/api/todos/deleteAll", this::deleteAll);
		routes.put("/api/todos/postToDos", this::post);
	}

	private List<Store.Todo> todosOf(Store.User user) {
		List<Store.Todo> list = new ArrayList<Store.Todo>();
		for (Store.Todo todo : store.todos.values()) {
			if (todo.userId.equals(user.id)) {
				list.add(todo);
			}
		}
		Collections.reverse(list);
		return list;
	}

	private static List<Object> json(List<Store.Todo> todos) {
		List<Object> list = Envelope.list();
		for (Store.Todo todo : todos) {
			list.add(Views.todo(todo));
		}
		return list;
	}

	private Map<String, Object> list(Req req) {
		List<Store.Todo> todos = todosOf(req.user);
		return ok("To-dos", obj("todosData", json(Store.first(todos, PAGE)), "totalToDosEntry", todos.size()));
	}

	private Map<String, Object> more(Req req) {
		return ok("To-dos", obj("loadMoreToDoData",
				json(Store.olderThan(todosOf(req.user), t -> t.id, req.p("last-record-id"), PAGE))));
	}

	private Store.Todo todo(Req req) {
		Store.Todo todo = store.todos.get(req.p("this-todo-list-id"));
		return todo != null && todo.userId.equals(req.user.id) ? todo : null;
	}

	private Map<String, Object> changeStatus(Req req) {
		Store.Todo todo = todo(req);
		if (todo == null) {
			return error("This to-do does not exist.");
		}
		todo.status = "completed".equals(todo.status) ? "active" : "completed";
		todo.updatedAt = Store.now();
		return ok("The status has been changed.", obj("statusOfTheTodoList", Views.todo(todo)));
	}

	private Map<String, Object> delete(Req req) {
		Store.Todo todo = todo(req);
		if (todo == null) {
			return error("This to-do does not exist.");
		}
		store.todos.remove(todo.id);
		return ok("The to-do has been deleted.");
	}

	private Map<String, Object> markAllCompleted(Req req) {
		for (Store.Todo todo : todosOf(req.user)) {
			if (!"completed".equals(todo.status)) {
				todo.status = "completed";
				todo.updatedAt = Store.now();
			}
		}
		return ok("All to-dos are completed.");
	}

	private Map<String, Object> deleteCompleted(Req req) {
		store.todos.values().removeIf(todo -> todo.userId.equals(req.user.id) && "completed".equals(todo.status));
		return ok("The completed to-dos have been deleted.");
	}

	private Map<String, Object> deleteAll(Req req) {
		store.todos.values().removeIf(todo -> todo.userId.equals(req.user.id));
		return ok("All to-dos have been deleted.");
	}

	private Map<String, Object> post(Req req) {
		if (req.p("todo-text").trim().isEmpty()) {
			return error("Please write the to-do.");
		}
		Store.Todo todo = store.addTodo(req.user, req.p("todo-text").trim());
		return ok("The to-do has been added.", obj("todoReturnData", Views.todo(todo)));
	}
}
