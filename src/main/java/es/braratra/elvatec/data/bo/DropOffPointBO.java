/*
 * Plain holder for a return carrier's id, name, description, page url and image, all starting null
 * and filled through setters after the no-argument constructor; it does nothing else with them.
 */
package es.braratra.elvatec.data.bo;


/**
 * A carrier that takes back returns, with the page that lists its return points.
 */
public class DropOffPointBO {

	private Long id;
	private String name;
	private String description;
	private String url;
	private String image;

	public DropOffPointBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
