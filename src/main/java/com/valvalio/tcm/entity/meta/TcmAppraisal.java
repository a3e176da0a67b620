/*
 * A serializable review bean that holds patient details, review text and a rating, each as set.
 * Age is kept as text, not as a number.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A patient's review of a doctor.
 */
public class TcmAppraisal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String diseaseDescription;
	private String patientGender;
	/**
	 * Because this is text, no numeric range is enforced here; empty or non-digit values are kept
	 * exactly as given.
	 */
	private String patientAge;
	private String patientName;
	private String serviceEvaluation;
	/** star rating */
	private Integer serviceEvaluationResult;

	public String getDiseaseDescription() {
		return diseaseDescription;
	}

	public void setDiseaseDescription(String diseaseDescription) {
		this.diseaseDescription = diseaseDescription;
	}

	public String getPatientGender() {
		return patientGender;
	}

	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getServiceEvaluation() {
		return serviceEvaluation;
	}

	public void setServiceEvaluation(String serviceEvaluation) {
		this.serviceEvaluation = serviceEvaluation;
	}

	/**
	 * The rating is boxed and null when absent; unboxing it straight into an int throws
	 * NullPointerException.
	 */
	public Integer getServiceEvaluationResult() {
		return serviceEvaluationResult;
	}

	public void setServiceEvaluationResult(Integer serviceEvaluationResult) {
		this.serviceEvaluationResult = serviceEvaluationResult;
	}
}
