package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** A split: each node may be given to side 1 or 2, with a detail text per side. */
public class ProjectModel extends OperationModel {

	private final Map<String, Integer> sides = new LinkedHashMap<>();

	private final Map<String, String> details = new HashMap<>();

	public ProjectModel(SourceInputType inputType, String source) {
		super(OperationType.SPLIT_REPO, inputType, source);
	}

	/** 0 when the node has no side, else 1 or 2. */
	public int getSide(SvnNode node) {
		return sides.getOrDefault(node.getPath(), 0);
	}

	public void setSide(SvnNode node, int side) {
		if (side == 0) {
			sides.remove(node.getPath());
		} else {
			sides.put(node.getPath(), side);
		}
	}

	public String getDetail(SvnNode node, int side) {
		return details.get(side + ":" + node.getPath());
	}

	public void setDetail(SvnNode node, int side, String detail) {
		details.put(side + ":" + node.getPath(), detail);
	}

	/** The nodes of the loaded tree that the user gave a side. */
	public List<SvnNode> getAssignedNodes() {
		List<SvnNode> nodes = new ArrayList<>();
		for (String path : sides.keySet()) {
			SvnNode node = getTree().find(path);
			if (node != null) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	@Override
	protected void store(Properties properties) {
		super.store(properties);
		for (Map.Entry<String, Integer> entry : sides.entrySet()) {
			properties.setProperty("side." + entry.getKey(), entry.getValue().toString());
		}
		for (Map.Entry<String, String> entry : details.entrySet()) {
			if (entry.getValue() != null) {
				properties.setProperty("detail." + entry.getKey(), entry.getValue());
			}
		}
	}
}
