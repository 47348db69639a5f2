package com.melnofen.stubs.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The maps module's paths, from data/maps_*.tsv:
 * maps/buildings (the buildings of one campus whose name holds q, each with its attribute groups),
 * maps/buildingslist (every campus's buildings with their types),
 * tours/tours (the campus's tours), tours/points (a tour with its stops) and tours/detail (a
 * stop's attribute groups). Addresses of files in the data are made absolute.
 */
class MapsPaths
{
    static void register(final ContentServer server)
    {
        server.route("maps/buildings", params -> {
            String campus = params.getOrDefault("campus", "");
            String query = params.getOrDefault("q", "").toLowerCase();
            Xml xml = new Xml().open("MPBuildings");
            for (Map<String, String> building : server.data("maps_buildings.tsv")
                    .where(row -> row.get("campus").equals(campus) && row.get("name").toLowerCase().contains(query)))
            {
                xml.open("MPBuilding").element("id", building.get("id")).element("name", building.get("name"))
                        .element("lat", building.get("lat")).element("long", building.get("long"));
                // The groups sit in a wrapper: the handler reads every element right under
                // MPBuilding as the building's own field.
                attributeGroups(server, xml.open("attributes"), building.get("id")).close("attributes");
                xml.close("MPBuilding");
            }
            return xml.close("MPBuildings").toString();
        });

        server.route("maps/buildingslist", params -> {
            List<Map<String, String>> buildings = server.data("maps_buildings.tsv").rows();
            Xml xml = new Xml().open("MPCampuses");
            for (Map<String, String> campus : server.data("maps_campuses.tsv").rows())
            {
                xml.open("MPCampus").element("campusName", campus.get("name"));
                for (Map<String, String> building : buildings)
                {
                    if (building.get("campus").equals(campus.get("id")))
                    {
                        xml.open("MPB").element("name", building.get("name"));
                        for (String type : building.get("types").split(","))
                        {
                            if (!type.isEmpty())
                            {
                                xml.open("MPA").element("type", type).close("MPA");
                            }
                        }
                        xml.close("MPB");
                    }
                }
                xml.close("MPCampus");
            }
            return xml.close("MPCampuses").toString();
        });

        server.route("tours/tours", params -> {
            String campus = params.getOrDefault("campus", "");
            Xml xml = new Xml().open("TRTours");
            for (Map<String, String> tour : server.data("maps_tours.tsv").where(row -> row.get("campus").equals(campus)))
            {
                tour(xml, tour).close("TRTour");
            }
            return xml.close("TRTours").toString();
        });

        server.route("tours/points", params -> {
            String tourId = params.getOrDefault("tour_id", "");
            Xml xml = new Xml().open("TRTours");
            for (Map<String, String> tour : server.data("maps_tours.tsv").where(row -> row.get("id").equals(tourId)))
            {
                tour(xml, tour).open("points");
                for (Map<String, String> point : server.data("maps_tour_points.tsv").where(row -> row.get("tour").equals(tourId)))
                {
                    xml.open("TRPoint").element("ID", point.get("id")).element("name", point.get("name"))
                            .element("description", point.get("description")).element("imageURL", server.absolute(point.get("image")))
                            .element("lat", point.get("lat")).element("long", point.get("long")).close("TRPoint");
                }
                xml.close("points").close("TRTour");
            }
            return xml.close("TRTours").toString();
        });

        server.route("tours/detail", params -> {
            Xml xml = new Xml().open("TCAttributeResponse");
            return attributeGroups(server, xml, params.getOrDefault("point_id", "")).close("TCAttributeResponse").toString();
        });
    }

    private static Xml tour(Xml xml, Map<String, String> tour)
    {
        return xml.open("TRTour").element("ID", tour.get("id")).element("name", tour.get("name")).element("description", tour.get("description"));
    }

    /**
     * The owner's attributes, one TCAttributeGroup per run of rows with the same group.
     */
    private static Xml attributeGroups(ContentServer server, Xml xml, String owner) throws IOException
    {
        return TCAttributes.groups(server, xml, server.data("maps_attributes.tsv").where(row -> row.get("owner").equals(owner)));
    }
}
