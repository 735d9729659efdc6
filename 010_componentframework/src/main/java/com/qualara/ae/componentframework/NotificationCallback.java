package com.qualara.ae.componentframework;

/**
 * What the native side of a run tells the application.
 */
public interface NotificationCallback {
	void interactiveNotify(String event);

	void notifyProgress(ComponentFrameworkEvent event);

	void notifyContainer(String containerId, String containerPath);

	/**
	 * The overload for a container that is passed as bytes instead of a path.
	 */
	void notifyContainer(String containerId, byte[] containerStream);

	int invokeJob(ExecDistributedPlanSetting settings);

	void notifyDataModel(String pmml);

	int getProgress();
}
