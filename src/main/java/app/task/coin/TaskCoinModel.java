package app.task.coin;

public class TaskCoinModel {
}
