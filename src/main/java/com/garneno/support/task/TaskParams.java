package com.garneno.support.task;

/**
 * Arguments of a GenericTask; GenericTask hands an empty one to a task run without arguments.
 */
public class TaskParams {
}
