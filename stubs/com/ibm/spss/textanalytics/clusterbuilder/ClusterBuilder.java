package com.ibm.spss.textanalytics.clusterbuilder;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the text-analytics engine's cluster builder (outside code, not rebuilt): groups the
 * most frequent concepts by their co-occurrence links. Each cluster starts from the most frequent
 * concept not yet clustered and takes in, strongest link first, the concepts linked to its members,
 * within the limits of the build (top concepts, cluster size and count, link strength, numbers of
 * links shown, anti-links).
 */
public class ClusterBuilder implements ClusterBuilderAPI {

    @Override
    public BuildClustersResult buildClusters(String repository, ClusterParams params) {
        MemoryRepository repo = MemoryRepository.get(repository);
        Properties p = params.toProperties();
        repo.clusters.clear();
        if (MemoryRepository.typeAllowed(p.getProperty("allowedTypeNames"))) {
            build(repo, p);
        }
        JSONObject result = new JSONObject();
        result.put("nbClusters", repo.clusters.size());
        return new BuildClustersResult(result);
    }

    private static void build(MemoryRepository repo, Properties p) {
        List<String> top = new ArrayList<String>(repo.concepts());
        top.sort(Comparator.comparingInt(repo::docFreq).thenComparingLong(repo::occurrences).reversed()
                .thenComparing(Comparator.naturalOrder()));
        int nbTop = setting(p, "iNbTopConcepts", 0);
        int percentage = setting(p, "iPercentageTopConcepts", 0);
        int keep = nbTop > 0 ? nbTop : percentage > 0 ? (top.size() * percentage + 99) / 100 : top.size();
        top = top.subList(0, Math.min(keep, top.size()));
        Set<String> topSet = new HashSet<String>(top);
        int maxClusters = setting(p, "maxClusters", 0);
        int minElements = setting(p, "minClusterElements", 2);
        int maxElements = setting(p, "maxClusterElements", 0);
        int minLinkValue = setting(p, "minLinkValue", 0);
        Set<String> antiLinks = new HashSet<String>();
        String[] pairs = p.getProperty("antiLinks", "").split(",");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            antiLinks.add(pairs[i] + "\t" + pairs[i + 1]);
            antiLinks.add(pairs[i + 1] + "\t" + pairs[i]);
        }
        Set<String> clustered = new HashSet<String>();
        for (String seed : top) {
            if (clustered.contains(seed) || (maxClusters > 0 && repo.clusters.size() >= maxClusters)) {
                continue;
            }
            Set<String> members = new LinkedHashSet<String>();
            members.add(seed);
            while (maxElements <= 0 || members.size() < maxElements) {
                String best = null;
                int bestValue = -1;
                for (String member : members) {
                    for (String linked : repo.cooccurring(member).keySet()) {
                        int value = repo.iValue(member, linked);
                        if (topSet.contains(linked) && !members.contains(linked) && !clustered.contains(linked)
                                && value >= minLinkValue && value > bestValue && !antiLinks.contains(member + "\t" + linked)) {
                            best = linked;
                            bestValue = value;
                        }
                    }
                }
                if (best == null) {
                    break;
                }
                members.add(best);
            }
            if (members.size() >= Math.max(1, minElements)) {
                clustered.addAll(members);
                repo.clusters.add(cluster(repo, seed, members, maxElements > 0 && members.size() >= maxElements,
                        minLinkValue, setting(p, "maxInternalLinks", 0), setting(p, "maxExternalLinks", 0)));
            }
        }
    }

    private static ClusterInfo cluster(MemoryRepository repo, String name, Set<String> members, boolean saturated,
            int threshold, int maxInternal, int maxExternal) {
        List<JSONObject> internal = new ArrayList<JSONObject>();
        List<JSONObject> external = new ArrayList<JSONObject>();
        JSONObject occurrences = new JSONObject();
        for (String member : members) {
            occurrences.put(member, (int) repo.occurrences(member));
            for (Map.Entry<String, Integer> linked : repo.cooccurring(member).entrySet()) {
                boolean inside = members.contains(linked.getKey());
                if (inside && member.compareTo(linked.getKey()) > 0) {
                    continue;
                }
                JSONObject link = new JSONObject();
                link.put("src", member);
                link.put("srctype", MemoryRepository.TYPE);
                link.put("trg", linked.getKey());
                link.put("trgtype", MemoryRepository.TYPE);
                link.put("nbD", linked.getValue());
                link.put("iVal", repo.iValue(member, linked.getKey()));
                (inside ? internal : external).add(link);
            }
        }
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("saturated", saturated);
        json.put("threshold", threshold);
        json.put("internalLinks", strongest(internal, maxInternal));
        json.put("externalLinks", strongest(external, maxExternal));
        json.put("termNbOcc", occurrences);
        return new ClusterInfo(json);
    }

    private static JSONArray strongest(List<JSONObject> links, int max) {
        links.sort(Comparator.comparingInt((JSONObject l) -> (Integer) l.get("iVal")).reversed());
        JSONArray array = new JSONArray();
        array.addAll(max > 0 && links.size() > max ? links.subList(0, max) : links);
        return array;
    }

    private static int setting(Properties p, String key, int absent) {
        try {
            return Integer.parseInt(p.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    @Override
    public PagedResult<ClusterInfo> getClusters(String repository, ClusterSortConfig sortConfig, int pageNum, int perPage) {
        return MemoryRepository.page(MemoryRepository.get(repository).clusters, perPage, pageNum);
    }

    @Override
    public void delete(String repository) {
        MemoryRepository.get(repository).clusters.clear();
    }

    @Override
    public void delete(String repository, Collection<String> clusterNames) {
        MemoryRepository.get(repository).clusters.removeIf(c -> clusterNames.contains(c.getName()));
    }
}
